// Stand-in for the Baidu map SDK's PopupOverlay: showPopup adds the given view to the MapView,
// hidePop removes it again. The app passes no click listener.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    private final MapView mapView;
    private View view;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
    }

    /**
     * The point and yOffset are ignored here, unlike the SDK, which places the popup at that
     * point.
     */
    public void showPopup(View view, GeoPoint point, int yOffset) {
        hidePop();
        this.view = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mapView.addView(view);
    }

    public void hidePop() {
        if (view != null) {
            mapView.removeView(view);
            view = null;
        }
    }
}
