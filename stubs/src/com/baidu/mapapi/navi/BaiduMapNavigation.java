// Stand-in for the Baidu map SDK's BaiduMapNavigation: starts an ACTION_VIEW intent with a
// baidumap://map/direction URI (origin/destination as "latlng:LAT,LNG|name:NAME"); if no app handles
// it, nothing happens.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviPara para, Activity activity) {
        Uri uri = new Uri.Builder().scheme("baidumap").authority("map").path("direction")
                .appendQueryParameter("origin", place(para.startPoint, para.startName))
                .appendQueryParameter("destination", place(para.endPoint, para.endName))
                .appendQueryParameter("mode", "driving")
                .build();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // no navigation app installed
        }
    }

    private static String place(GeoPoint p, String name) {
        String latLng = p == null ? "" : (p.getLatitudeE6() / 1e6) + "," + (p.getLongitudeE6() / 1e6);
        return "latlng:" + latLng + "|name:" + (name == null ? "" : name);
    }
}
