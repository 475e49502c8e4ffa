// Stand-in for the Baidu map SDK's MapController: no map is drawn, so zoom and centre change nothing.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    public void enableClick(boolean enabled) {
    }

    public void setZoom(float zoom) {
    }

    public void animateTo(GeoPoint point) {
    }

    public void setCenter(GeoPoint point) {
    }

    public void zoomToSpan(int latSpanE6, int lonSpanE6) {
    }
}
