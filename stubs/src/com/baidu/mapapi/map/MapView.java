// Stand-in for the Baidu map SDK's MapView: a plain FrameLayout (so layouts can inflate it) that
// keeps its overlay list, a MapController and a few flags. It draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final List<Overlay> overlays = new ArrayList<>();
    private final MapController controller = new MapController();
    private boolean doubleClickZooming;
    private boolean traffic;
    private boolean builtInZoomControls;
    private int refreshCount;
    private boolean paused;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void refresh() {
        refreshCount++;
        invalidate();
    }

    public void setDoubleClickZooming(boolean enabled) {
        doubleClickZooming = enabled;
    }

    public void setTraffic(boolean enabled) {
        traffic = enabled;
    }

    public void setBuiltInZoomControls(boolean enabled) {
        builtInZoomControls = enabled;
    }

    public void destroy() {
        destroyed = true;
        overlays.clear();
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onSaveInstanceState(Bundle state) {
        state.putFloat("mapview.zoom", controller.getZoomLevel());
        GeoPoint c = controller.getCenter();
        if (c != null) {
            state.putIntArray("mapview.center", new int[]{c.getLatitudeE6(), c.getLongitudeE6()});
        }
    }

    public void onRestoreInstanceState(Bundle state) {
        if (state == null) {
            return;
        }
        controller.setZoom(state.getFloat("mapview.zoom", controller.getZoomLevel()));
        int[] c = state.getIntArray("mapview.center");
        if (c != null) {
            controller.setCenter(new GeoPoint(c[0], c[1]));
        }
    }

    public boolean isDoubleClickZooming() {
        return doubleClickZooming;
    }

    public boolean isTraffic() {
        return traffic;
    }

    public boolean isBuiltInZoomControls() {
        return builtInZoomControls;
    }

    /** How many times refresh() was called. */
    public int getRefreshCount() {
        return refreshCount;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
