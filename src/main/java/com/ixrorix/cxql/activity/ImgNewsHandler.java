/*
 * Fills the home banner from a news reply. On errcode "0" it replaces newsList with the parsed
 * ImgNewsBean items, sets pageCount and bannerLoaded, and calls setupBanner. Any other errcode or
 * an exception instead marks the banner as not loaded. It then appends one blank item so
 * setupBanner still has a page.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.util.JsonBeanParser;
import com.ixrorix.cxql.vo.BaseVO;
import com.ixrorix.cxql.vo.ImgNewsBean;

import org.json.JSONArray;
import org.json.JSONObject;

class ImgNewsHandler extends Handler {
    final HomeActivity activity;

    ImgNewsHandler(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            JSONObject jsonobject1 = (JSONObject) message.obj;
            String errcode = jsonobject1.getString("errcode");
            if ("0".equals(errcode)) {
                // Cleared only on success; the fallback paths append to whatever the list already
                // holds.
                activity.newsList.clear();
                activity.bannerLoaded = true;
                JSONArray jsonarray1 = jsonobject1.getJSONArray("rs");
                // pageCount is taken from the raw array length before parsing, e.g. three entries
                // in "rs" give 3.
                activity.pageCount = jsonarray1.length();
                java.util.Iterator iterator = JsonBeanParser.parseArray(jsonarray1, ImgNewsBean.class).iterator();
                // Every parsed item is cast to ImgNewsBean; the loop exits at the first hasNext
                // that is false.
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    BaseVO basevo = (BaseVO) iterator.next();
                    activity.newsList.add((ImgNewsBean) basevo);
                } while (true);
                activity.setupBanner();
            } else {
                // Without news, show a single empty placeholder page.
                activity.bannerLoaded = false;
                ImgNewsBean imgnewsbean = new ImgNewsBean();
                imgnewsbean.setTitle("");
                imgnewsbean.setCorver_img("");
                activity.newsList.add(imgnewsbean);
                activity.setupBanner();
            }
        } catch (Exception e) {
            // If the failure comes after the clear and some adds, the blank item is appended after
            // those items.
            activity.bannerLoaded = false;
            ImgNewsBean imgNewsBean = new ImgNewsBean();
            imgNewsBean.setTitle("");
            imgNewsBean.setCorver_img("");
            activity.newsList.add(imgNewsBean);
            activity.setupBanner();
        }
    }
}
