// Stand-in for the Baidu map SDK's MKSearch. Answers arrive later on the main thread through the
// MKSearchListener, like the real SDK:
//  - poiSearchNearBy: places from places.txt (see com.baidu.stub.StubFiles; one place a line,
//    name|address|phone|lat|lng|keyword1,keyword2...) whose name contains the keyword or whose
//    keyword list has it (case-insensitive), within the radius; nearest first; result type 0.
//    Nothing found -> onGetPoiResult(null, 0, 100).
//  - drivingSearch: one plan with one route: start, three evenly interpolated points, end; error 0.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.stub.StubFiles;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MKSearch {
    public static final int ERROR_NONE = 0;
    public static final int ERROR_RESULT_NOT_FOUND = 100;
    public static final int TYPE_POI_LIST = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public void destory() {
        listener = null;
    }

    public int poiSearchNearBy(String keyword, final GeoPoint center, int radiusMeters) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        final ArrayList<MKPoiInfo> found = new ArrayList<>();
        for (String[] p : readPlaces()) {
            if (!matches(p, key)) {
                continue;
            }
            MKPoiInfo info = new MKPoiInfo();
            info.name = p[0];
            info.address = p[1];
            info.phoneNum = p[2];
            info.pt = new GeoPoint((int) Math.round(Double.parseDouble(p[3]) * 1e6),
                    (int) Math.round(Double.parseDouble(p[4]) * 1e6));
            if (DistanceUtil.getDistance(center, info.pt) <= radiusMeters) {
                found.add(info);
            }
        }
        Collections.sort(found, new Comparator<MKPoiInfo>() {
            @Override
            public int compare(MKPoiInfo a, MKPoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(center, a.pt),
                        DistanceUtil.getDistance(center, b.pt));
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (found.isEmpty()) {
                    listener.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
                } else {
                    // All matches come back in one result, with no split into pages as the SDK's
                    // POI results have.
                    listener.onGetPoiResult(new MKPoiResult(found), TYPE_POI_LIST, ERROR_NONE);
                }
            }
        });
        return 0;
    }

    /**
     * startCity and endCity are ignored, and each node must carry pt, because the route is built
     * only from the two coordinates; the SDK's search can also find a node by its name within the
     * given city.
     */
    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        List<GeoPoint> points = new ArrayList<>();
        int steps = 4;
        for (int i = 0; i <= steps; i++) {
            int lat = start.pt.getLatitudeE6()
                    + (int) ((long) (end.pt.getLatitudeE6() - start.pt.getLatitudeE6()) * i / steps);
            int lon = start.pt.getLongitudeE6()
                    + (int) ((long) (end.pt.getLongitudeE6() - start.pt.getLongitudeE6()) * i / steps);
            points.add(new GeoPoint(lat, lon));
        }
        List<MKRoute> routes = new ArrayList<>();
        routes.add(new MKRoute(points));
        List<MKRoutePlan> plans = new ArrayList<>();
        plans.add(new MKRoutePlan(routes));
        final MKDrivingRouteResult result = new MKDrivingRouteResult(start, plans);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result, ERROR_NONE);
                }
            }
        });
        return 0;
    }

    private static boolean matches(String[] place, String key) {
        if (place[0].toLowerCase(Locale.ROOT).contains(key)) {
            return true;
        }
        for (String k : place[5].split(",")) {
            if (k.trim().toLowerCase(Locale.ROOT).equals(key)) {
                return true;
            }
        }
        return false;
    }

    // Each entry: name, address, phone, lat, lng, keywords.
    private static List<String[]> readPlaces() {
        List<String[]> places = new ArrayList<>();
        InputStream in = StubFiles.open("places.txt");
        if (in == null) {
            return places;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] p = line.split("\\|", -1);
                if (p.length >= 6) {
                    places.add(p);
                }
            }
        } catch (IOException e) {
            // an unreadable file counts as no places
        }
        return places;
    }
}
