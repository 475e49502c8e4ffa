// Stand-in for the Baidu map SDK's MapController: only records the zoom and centre.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private float zoom = 12;
    private GeoPoint center;

    public void enableClick(boolean enabled) {
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public void setCenter(GeoPoint point) {
        center = point;
    }

    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
    }

    public float getZoomLevel() {
        return zoom;
    }

    public GeoPoint getCenter() {
        return center;
    }
}
