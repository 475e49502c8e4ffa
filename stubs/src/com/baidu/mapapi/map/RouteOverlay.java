// Stand-in for the Baidu map SDK's RouteOverlay: a layer holding one MKRoute; its spans are the
// latitude/longitude extent of the route's points.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteOverlay extends Overlay {
    protected MapView mMapView;
    private MKRoute route;

    public RouteOverlay(Activity activity, MapView mapView) {
        this.mMapView = mapView;
    }

    public void setData(MKRoute route) {
        this.route = route;
    }

    public int getLatSpanE6() {
        return span(true);
    }

    public int getLonSpanE6() {
        return span(false);
    }

    private int span(boolean lat) {
        if (route == null || route.getPoints().isEmpty()) {
            return 0;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (GeoPoint p : route.getPoints()) {
            int v = lat ? p.getLatitudeE6() : p.getLongitudeE6();
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return max - min;
    }
}
