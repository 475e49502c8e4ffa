/*
 * Starts Baidu map navigation from the user's position to the activity's point of interest.
 */
package com.ixrorix.cxql.activity;

import android.view.View;

import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class BaiduNaviClickListener implements android.view.View.OnClickListener {
    final MapNearByDetailActivity activity;

    BaiduNaviClickListener(MapNearByDetailActivity mapnearbydetailactivity) {
        activity = mapnearbydetailactivity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until the activity has a point of interest.
        if (activity.poi == null) {
            return;
        }
        NaviPara navipara = new NaviPara();
        // GeoPoint takes integer microdegrees, so userLat and userLng must already be in that
        // unit, like the POI values that PoiItemClickListener copies from getLatitudeE6 and
        // getLongitudeE6.
        navipara.startPoint = new GeoPoint(activity.userLat, activity.userLng);
        navipara.startName = "\u4ece\u8fd9\u91cc\u5f00\u59cb";
        navipara.endPoint = new GeoPoint(activity.poi.getLat(), activity.poi.getLon());
        navipara.endName = "\u5230\u8fd9\u91cc\u7ed3\u675f";
        // The activity serves as the context for launching the navigation.
        BaiduMapNavigation.openBaiduMapNavi(navipara, activity);
    }
}
