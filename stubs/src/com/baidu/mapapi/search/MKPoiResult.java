// Stand-in for the Baidu map SDK's MKPoiResult: the places of one POI search.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKPoiResult {
    private final ArrayList<MKPoiInfo> pois;

    public MKPoiResult(ArrayList<MKPoiInfo> pois) {
        this.pois = pois;
    }

    public ArrayList<MKPoiInfo> getAllPoi() {
        return pois;
    }
}
