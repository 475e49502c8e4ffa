/*
 * Sends a form POST on a background thread and reports the result to a Handler as a JSONObject in
 * Message.obj. params[0][0] is the URL. When params has three rows of equal, non-zero length, rows
 * 1 and 2 are paired as form names and values, and two device identifiers from PrefsManager are
 * added. Early exits and caught exceptions send a JSON object whose resultKey field is "404" for
 * no network or "500" otherwise. A non-200 response sends a null obj. At most one message is sent
 * per run.
 */
package com.ixrorix.cxql.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixrorix.cxql.config.PrefsManager;

/**
 * 异步线程获取URL
 * params[0][0]=url
 * params[1]=key
 * params[2]=value
 */
public class HttpRequestThread extends Thread {
    private Context context;
    private Handler handler;
    private String[][] params;
    private String resultKey;

    public HttpRequestThread(Context c, Handler handler, String[][] params,
                             String resultKey) {
        this.context = c;
        this.params = params;
        this.handler = handler;
        this.resultKey = resultKey;
    }

    @Override
    public void run() {
        try {
            Message msg = null;
            if (!NetworkUtil.isNetworkAvailable(context)) {
                msg = new Message();
                // The JSON text uses single quotes, which org.json's lenient parser accepts.
                msg.obj = new JSONObject("{'" + resultKey + "':'404','desc':'请检查网络'}");
                handler.sendMessage(msg);
                return;
            }
            // A null or empty params, or a null URL, is reported as "500" and no request is made.
            if (params == null || params.length == 0 || params[0][0] == null) {
                msg = new Message();
                msg.obj = new JSONObject("{'" + resultKey + "':'500','desc':'请检查网络'}");
                handler.sendMessage(msg);
                return;
            }
            // Name and value rows of different lengths are rejected. If either row is null, this
            // check throws and the catch block sends "500".
            if (params.length == 3 && (params[1].length != params[2].length)) {
                msg = new Message();
                msg.obj = new JSONObject("{'" + resultKey + "':'500','desc':'请检查网络'}");
                handler.sendMessage(msg);
                return;
            }
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(params[0][0]);
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // When this condition fails, for example when only a URL is given, the POST goes out
            // with no body and without the device identifiers.
            if (params.length == 3 && params[1] != null && params[1].length != 0
                    && params[2] != null && params[2].length != 0
                    && params[1].length == params[2].length) {
                for (int i = 0; i < params[1].length; i++) {
                    NameValuePair pair = new BasicNameValuePair(params[1][i], params[2][i]);
                    pairs.add(pair);
                }
                //添加IMEI和deviceId
                pairs.add(new BasicNameValuePair("IEMI", PrefsManager.getInstance().getImei()));
                pairs.add(new BasicNameValuePair("DEVICEID", PrefsManager.getInstance().getDeviceId()));
                post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
            }
            /*连接服务器并返回接口数据*/
            client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 6000);
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 6000);
            HttpResponse response = client.execute(post);
            JSONObject jsonObject = null;
            // Any other status leaves jsonObject null, so the handler must check obj for null. A
            // 200 body that is not valid JSON throws into the catch block.
            if (response.getStatusLine().getStatusCode() == 200) {
                String str = EntityUtils.toString(response.getEntity());
                Log.d("AsyObjResponse", str);
                jsonObject = new JSONObject(str);
            }
            msg = new Message();
            msg.obj = jsonObject;
            handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            try {
                msg.obj = new JSONObject("{'" + resultKey + "':'500','desc':'网络不稳定请稍微重试'}");
                handler.sendMessage(msg);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // This thread was created without a Runnable, so Thread.run does nothing here.
        super.run();
    }
}
