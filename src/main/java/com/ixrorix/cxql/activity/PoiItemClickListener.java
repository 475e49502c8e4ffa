/*
 * Turns a tapped MKPoiInfo search result into a PoiVO and opens MapNearByDetailActivity with it
 * under "vo".
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.ixrorix.cxql.vo.PoiVO;

import java.util.List;

class PoiItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ListNearByActivity activity;
    private final List poiList;

    PoiItemClickListener(ListNearByActivity listnearbyactivity, List list) {
        activity = listnearbyactivity;
        poiList = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long l) {
        // position indexes poiList directly, so the adapter must show the same list in the same
        // order.
        MKPoiInfo mkpoiinfo = (MKPoiInfo) poiList.get(position);
        PoiVO poivo = new PoiVO();
        GeoPoint geopoint = mkpoiinfo.pt;
        // Coordinates stay as integer microdegrees, e.g. 39.915 degrees is stored as 39915000;
        // AmapNaviClickListener later divides by 1e6.
        poivo.setLat(geopoint.getLatitudeE6());
        poivo.setLon(geopoint.getLongitudeE6());
        poivo.setName(mkpoiinfo.name);
        poivo.setAddress(mkpoiinfo.address);
        poivo.setMobile(mkpoiinfo.phoneNum);
        // Tagged with the activity's current searchType.
        poivo.setType(activity.searchType);
        activity.startActivity(new Intent(activity, MapNearByDetailActivity.class).putExtra("vo", poivo));
    }
}
