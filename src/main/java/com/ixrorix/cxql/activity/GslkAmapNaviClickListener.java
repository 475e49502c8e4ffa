/*
 * On click, takes either the toll station passed in or the line destination stored in the map
 * activity's intent. It builds an androidamap navi URI from that place and starts it as a VIEW
 * intent limited to the com.autonavi.minimap package. The GoogleLineVO argument is accepted but
 * not kept.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixrorix.cxql.vo.GoogleLineVO;
import com.ixrorix.cxql.vo.GslkVO;

/**
 * 高德导航到收费站(vo)或线路终点(页面的end_lat/end_lng)
 */
class GslkAmapNaviClickListener implements android.view.View.OnClickListener {
    final GslkMapActivity activity;
    private final GslkVO vo;

    GslkAmapNaviClickListener(GslkMapActivity gslkmapactivity, GslkVO vo, GoogleLineVO googlevo) {
        activity = gslkmapactivity;
        this.vo = vo;
    }

    @Override
    public void onClick(View view) {
        String name, lat, lng;
        // A null vo switches to the intent extras lineCity, end_lat and end_lng.
        if (vo != null) {
            name = vo.getPname();
            lat = vo.getY();
            // The vo's y is used as latitude and its x as longitude.
            lng = vo.getX();
        } else {
            name = activity.getIntent().getStringExtra("lineCity");
            lat = activity.getIntent().getStringExtra("end_lat");
            lng = activity.getIntent().getStringExtra("end_lng");
        }
        String url = "androidamap://navi?sourceApplication=cxql&poiname=" + name + "&poiid=BGVIS" + "&lat=" + lat + "&lon" + "=" + lng + "&dev=1&style=2";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // With the package set, startActivity throws ActivityNotFoundException when that app is
        // not installed.
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }
}
