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
        JSONObject jsonobject1 = (JSONObject) message.obj;
        try {
            String s = jsonobject1.getString("errcode");
            if ("0".equals(s)) {
                JSONArray jsonarray1 = jsonobject1.getJSONArray("rs");
                List list = JsonBeanParser.parseArray(jsonarray1, GslkVO.class);
                ArrayList arraylist = new ArrayList();
                java.util.Iterator iterator = list.iterator();


                while (iterator.hasNext()) {
                    GslkVO gslkvo = (GslkVO) iterator.next();
                    arraylist.add(gslkvo);
                }
                TollboothAdapter tollboothadapter = new TollboothAdapter(activity, arraylist, activity.prefs.getString("cxql0011", ""), activity.prefs.getString("cxql0012", ""));

                activity.listView.setAdapter(tollboothadapter);
                android.widget.ListView listview = activity.listView;
                GslkItemClickListener gslkitemclicklistener = new GslkItemClickListener(this, arraylist);
                listview.setOnItemClickListener(gslkitemclicklistener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.showToast("对不起，好像出错啦，请稍后重试!");
        }
    }

}
