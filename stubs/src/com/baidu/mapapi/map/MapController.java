// Stand-in for the Baidu map SDK's MapController: only records the zoom, centre and click state.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private float zoom = 12;
    private GeoPoint center;
    private boolean clickEnabled;
    private int latSpanE6;
    private int lonSpanE6;

    public void enableClick(boolean enabled) {
        clickEnabled = enabled;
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
        this.latSpanE6 = latSpanE6;
        this.lonSpanE6 = lonSpanE6;
    }

    public float getZoomLevel() {
        return zoom;
    }

    public GeoPoint getCenter() {
        return center;
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    public int getLatSpanE6() {
        return latSpanE6;
    }

    public int getLonSpanE6() {
        return lonSpanE6;
    }
}
