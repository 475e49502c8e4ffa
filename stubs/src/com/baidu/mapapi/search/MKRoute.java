// Stand-in for the Baidu map SDK's MKRoute: one route, kept as its ordered points.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MKRoute {
    private final List<GeoPoint> points;

    public MKRoute(List<GeoPoint> points) {
        this.points = points;
    }

    public List<GeoPoint> getPoints() {
        return points;
    }
}
