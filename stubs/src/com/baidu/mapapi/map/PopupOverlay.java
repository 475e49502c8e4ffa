// Stand-in for the Baidu map SDK's PopupOverlay: showPopup adds the given view to the MapView
// (remembering the point and offset), hidePop removes it again.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private View view;
    private GeoPoint point;
    private int yOffset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    public void showPopup(View view, GeoPoint point, int yOffset) {
        hidePop();
        this.view = view;
        this.point = point;
        this.yOffset = yOffset;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mapView.addView(view);
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickedPopup(0);
                }
            });
        }
    }

    public void hidePop() {
        if (view != null) {
            mapView.removeView(view);
            view = null;
            point = null;
        }
    }

    /** The view currently shown, or null. */
    public View getView() {
        return view;
    }

    public GeoPoint getPoint() {
        return point;
    }

    public int getYOffset() {
        return yOffset;
    }
}
