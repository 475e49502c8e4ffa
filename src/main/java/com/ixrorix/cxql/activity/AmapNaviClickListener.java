/*
 * Opens navigation to the activity's point of interest in an external map app by firing a view
 * intent limited to one package.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class AmapNaviClickListener implements android.view.View.OnClickListener {
    final MapNearByDetailActivity activity;

    AmapNaviClickListener(MapNearByDetailActivity mapnearbydetailactivity) {
        activity = mapnearbydetailactivity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens until the activity has a point of interest.
        if (activity.poi == null) {
            return;
        }
        // Stored coordinates are integer microdegrees, so dividing by 1e6 gives decimal degrees,
        // e.g. 39915000 becomes 39.915; the name is URI-encoded so spaces and non-ASCII text
        // survive.
        String s = "androidamap://navi?sourceApplication=cxql&poiname=" + Uri.encode(activity.poi.getName()) + "&poiid=BGVIS" + "&lat=" + activity.poi.getLat() / 1e6 + "&lon" + "=" + activity.poi.getLon() / 1e6 + "&dev=1&style=2";
        Uri uri = Uri.parse(s);
        // Because setPackage restricts the target, startActivity throws ActivityNotFoundException
        // when that package is not installed.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage("com.autonavi.minimap"));
    }
}
