/*
 * Turns a JSON reply into the toll-booth list on SearchDetailActivity. When errcode is "0" it
 * parses "rs" into GslkVO items and shows them through a TollboothAdapter. It also wires item taps
 * to GslkItemClickListener with the same list. Other errcodes leave the list unchanged, and
 * exceptions inside the try show an error toast.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.adapter.TollboothAdapter;
import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.GslkVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GslkListHandler extends Handler {
    final SearchDetailActivity activity;

    GslkListHandler(SearchDetailActivity searchdetailactivity) {
        activity = searchdetailactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast sits outside the try, so an object that is not a JSONObject throws out of this
        // method instead of reaching the toast; a null object fails inside the try and is caught.
        JSONObject result = (JSONObject) message.obj;
        try {
            String errcode = result.getString("errcode");
            if ("0".equals(errcode)) {
                JSONArray array = result.getJSONArray("rs");
                List list = JsonBeanParser.parseArray(array, GslkVO.class);
                ArrayList tollbooths = new ArrayList();
                java.util.Iterator iterator = list.iterator();


                // Copies the parsed items into a new list, which the adapter and the click
                // listener then share.
                while (iterator.hasNext()) {
                    GslkVO gslkvo = (GslkVO) iterator.next();
                    tollbooths.add(gslkvo);
                }
                // The strings stored under cxql0011 and cxql0012 default to empty when absent.
                TollboothAdapter tollboothadapter = new TollboothAdapter(activity, tollbooths, activity.prefs.getString("cxql0011", ""), activity.prefs.getString("cxql0012", ""));

                activity.listView.setAdapter(tollboothadapter);
                activity.listView.setOnItemClickListener(new GslkItemClickListener(this, tollbooths));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("对不起，好像出错啦，请稍后重试!");
        }
    }

}
