// Stand-in for the Baidu map SDK's ItemizedOverlay: a marker layer that keeps its items in order.
// Nothing is drawn; a tap is simulated by calling onTap(index) or onTap(point, mapView).
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    protected MapView mMapView;
    private final List<T> items = new ArrayList<>();

    public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        this.mMapView = mapView;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItem(List<T> list) {
        items.addAll(list);
    }

    public void removeAll() {
        items.clear();
    }

    protected boolean onTap(int index) {
        return false;
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
