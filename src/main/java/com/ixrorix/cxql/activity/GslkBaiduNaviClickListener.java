/*
 * On click, starts Baidu map navigation from the activity's current position to a destination. The
 * destination is either the given toll station or the end point in the map activity's intent
 * extras. Destination coordinates arrive as decimal-degree strings and are turned into the integer
 * microdegree form that GeoPoint takes.
 */
package com.ixrorix.cxql.activity;

import android.view.View;

import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.vo.GoogleLineVO;
import com.ixrorix.cxql.vo.GslkVO;

/**
 * 百度导航：从当前位置到收费站(vo)或线路终点(页面的end_lat/end_lng)
 */
class GslkBaiduNaviClickListener implements android.view.View.OnClickListener {
    final GslkMapActivity activity;
    private final GslkVO vo;

    GslkBaiduNaviClickListener(GslkMapActivity gslkmapactivity, GslkVO vo, GoogleLineVO googlevo) {
        activity = gslkmapactivity;
        this.vo = vo;
    }

    @Override
    public void onClick(View view) {
        String lat, lng;
        if (vo != null) {
            lat = vo.getY();
            // As in the Amap listener, y is latitude and x is longitude.
            lng = vo.getX();
        } else {
            lat = activity.getIntent().getStringExtra("end_lat");
            lng = activity.getIntent().getStringExtra("end_lng");
        }
        NaviPara navipara = new NaviPara();
        // GeoPoint takes microdegree integers, so the activity's latitude and longitude fields are
        // passed in that form.
        navipara.startPoint = new GeoPoint(activity.latitude, activity.longitude);
        navipara.startName = "\u4ece\u8fd9\u91cc\u5f00\u59cb";
        // Degrees are multiplied by 1E6 and truncated, so 36.651234 becomes 36651234; a null
        // string makes Double.valueOf throw, and so does a non-numeric one.
        navipara.endPoint = new GeoPoint((int) (Double.valueOf(lat) * 1E6), (int) (Double.valueOf(lng) * 1E6));
        navipara.endName = "\u5230\u8fd9\u91cc\u7ed3\u675f";
        BaiduMapNavigation.openBaiduMapNavi(navipara, activity);
    }
}
