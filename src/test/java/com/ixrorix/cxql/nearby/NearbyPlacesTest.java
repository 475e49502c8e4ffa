/*
 * Tests the nearby-places flow: ListNearByActivity searches places of the type given in its "type"
 * extra around a location read from shared preferences, MapNearByActivity shows them as markers,
 * and MapNearByDetailActivity shows one PoiVO with a route overlay, a dial action and a
 * navigation-app chooser. saveLocation writes that location so the search has a centre, and
 * HotSpotsTest calls it too. Tests that skip it check what happens without a saved location, and
 * one expects MainActivity's launch to store one.
 */
package com.ixrorix.cxql.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.ListNearByActivity;
import com.ixrorix.cxql.activity.MainActivity;
import com.ixrorix.cxql.activity.MapNearByActivity;
import com.ixrorix.cxql.activity.MapNearByDetailActivity;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.vo.PoiVO;

import java.io.File;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Nearby places: the list, the map and the detail with route, call and navigation. */
@RunWith(RobolectricTestRunner.class)
public class NearbyPlacesTest {

    /** The fix the highway screen saves (cxql0004): Jinan, 36.6612, 117.0213. */
    static void saveLocation() {
        // The coordinates are stored as integers scaled by a million, so 36661200 = 36.6612 ×
        // 1,000,000; commit writes them synchronously, so they are in place before any activity
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("cxql0004", 0).edit()
                .putInt("cxql0005", 36661200).putInt("cxql0006", 117021300).putString("cxql0010", "济南市").commit();
    }

    static ListNearByActivity openList(int type) {
        ListNearByActivity a = Robolectric.buildActivity(ListNearByActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        ListView list = a.findViewById(R.id.list_near_by);
        // The adapter stays null until the search returns, which is also how the last test can
        // tell that no search happened.
        Jobs.waitFor(() -> list.getAdapter() != null);
        return a;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsNearestPlacesOfTheTypeAndARowOpensTheDetail() {
        saveLocation();
        ListNearByActivity a = openList(10005);
        ListView list = a.findViewById(R.id.list_near_by);
        assertEquals("加油站", ((TextView) a.findViewById(R.id.list_near_ny_title)).getText().toString());
        assertEquals(6, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国石化泉城路加油站", text(row, R.id.name));
        // The row shows the distance in kilometres to two decimals, and the test expects the
        // nearest place first.
        assertEquals("0.79km", text(row, R.id.distance));

        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MapNearByDetailActivity.class.getName(), next.getComponent().getClassName());
        PoiVO vo = (PoiVO) next.getSerializableExtra("vo");
        assertEquals("中国石化泉城路加油站", vo.getName());
        // The detail receives the list's type inside the PoiVO as well as the place.
        assertEquals(10005, vo.getType());
    }

    @Test
    public void mapButtonShowsTheSamePlacesAsMarkersAndAMarkerOpensTheDetail() throws Exception {
        saveLocation();
        ListNearByActivity list = openList(10006);
        list.findViewById(R.id.map_near_by).performClick();
        Intent toMap = shadowOf(list).getNextStartedActivity();
        assertEquals(MapNearByActivity.class.getName(), toMap.getComponent().getClassName());

        MapNearByActivity a = Robolectric.buildActivity(MapNearByActivity.class, toMap).setup().get();
        MapView map = a.findViewById(R.id.bmapView);
        Jobs.waitFor(() -> !map.getOverlays().isEmpty());
        ItemizedOverlay<?> markers = (ItemizedOverlay<?>) map.getOverlays().get(0);
        Method tap = ItemizedOverlay.class.getDeclaredMethod("onTap", int.class);
        tap.setAccessible(true);
        // onTap is invoked through reflection; marker 1 maps to the second place of this type.
        tap.invoke(markers, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MapNearByDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("恒隆广场停车场", ((PoiVO) next.getSerializableExtra("vo")).getName());
        assertEquals(false, tap.invoke(markers, 6)); // "me" is no place
    }

    @Test
    public void detailShowsThePlaceWithARouteAndCallsAndNavigates() {
        saveLocation();
        ListNearByActivity list = openList(10005);
        ListView lv = list.findViewById(R.id.list_near_by);
        lv.performItemClick(null, 0, 0);
        MapNearByDetailActivity a = Robolectric.buildActivity(MapNearByDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("中国石化泉城路加油站", ((TextView) a.findViewById(R.id.titlebar_main_text)).getText().toString());
        MapView map = a.findViewById(R.id.bmapView);
        Jobs.waitFor(() -> !map.getOverlays().isEmpty());
        // The detail draws a route overlay at index 0 once the route request answers.
        assertTrue(map.getOverlays().get(0) instanceof RouteOverlay);

        // The click handlers are called directly with a null view, so they are expected not to
        // read it.
        a.makePhoneCell(null);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0531-86012345", dial.getDataString());

        // The chooser is expected to list both navigation apps once these directories exist on
        // external storage.
        new File(Environment.getExternalStorageDirectory(), "com.baidu.BaiduMap").mkdirs();
        new File(Environment.getExternalStorageDirectory(), "com.autonavi.minimap").mkdirs();
        a.startbaiduDaoHang(null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout apps = dialog.findViewById(R.id.list);
        assertEquals(2, apps.getChildCount());
        apps.getChildAt(0).findViewById(R.id.drag_list_item_layout).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("&lat=36.6"));
        View baidu = apps.getChildAt(1);
        assertEquals("百度导航", text(baidu, R.id.drag_list_item_name));
        baidu.findViewById(R.id.drag_list_item_layout).performClick();
        Intent navi = shadowOf(a).getNextStartedActivity();
        assertTrue(navi.getDataString(), navi.getDataString().startsWith("baidumap://map/direction"));
        // The destination is the place's own coordinates, not the saved location.
        assertTrue(navi.getData().getQueryParameter("destination").startsWith("latlng:36.6638,117.0296"));
    }

    @Test
    public void detailWithoutASavedLocationNeitherCallsNorNavigates() {
        // Opened with no extras and no saved location.
        MapNearByDetailActivity a = Robolectric.buildActivity(MapNearByDetailActivity.class).setup().get();
        a.makePhoneCell(null);
        assertEquals("对不起,暂无本店的电话!", ShadowToast.getTextOfLatestToast());

        new File(Environment.getExternalStorageDirectory(), "com.baidu.BaiduMap").mkdirs();
        new File(Environment.getExternalStorageDirectory(), "com.autonavi.minimap").mkdirs();
        a.startbaiduDaoHang(null);
        LinearLayout apps = ShadowAlertDialog.getLatestDialog().findViewById(R.id.list);
        apps.getChildAt(0).findViewById(R.id.drag_list_item_layout).performClick();
        apps.getChildAt(1).findViewById(R.id.drag_list_item_layout).performClick();
        // Without a place or a location, neither navigation choice starts an activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void onAFreshInstallTheLaunchLocatesSoTheListFindsPlaces() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Idling the main looper lets the launch's posted work save a location before the list is
        // opened.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = openList(10006).findViewById(R.id.list_near_by);
        assertEquals("泉城广场地下停车场", text(list.getAdapter().getView(0, null, list), R.id.name));
    }

    @Test
    public void withoutASavedLocationNothingIsSearched() {
        ListNearByActivity a = Robolectric.buildActivity(ListNearByActivity.class,
                new Intent().putExtra("type", 10005)).setup().get();
        Jobs.waitFor(() -> true);
        assertEquals("定位不成功", ShadowToast.getTextOfLatestToast());
        // The adapter is never set, so no search ran.
        assertEquals(null, ((ListView) a.findViewById(R.id.list_near_by)).getAdapter());
    }
}
