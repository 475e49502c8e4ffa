/*
 * Covers the violation hot-spot screens against the backend started in setUp, with a location
 * saved by NearbyPlacesTest.saveLocation. WzgfActivity lists spots below a header row that holds
 * the type grid, with a popup city chooser; clicking a spot passes its WzgfVO as the "vo" extra to
 * WzgfFenxiangActivity, which shows a total and one CircleView ring per violation type. breakdown
 * builds that screen for one fixed spot, and drawRing renders a ring into a recording Canvas to
 * read what it drew. The nearby and radar screens put markers on a Baidu MapView overlay.
 */
package com.ixrorix.cxql.nearby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.OtherBeforeMistakeActivity;
import com.ixrorix.cxql.activity.WzgfActivity;
import com.ixrorix.cxql.activity.WzgfFenxiangActivity;
import com.ixrorix.cxql.activity.WzgfFujinActivity;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.ui.CircleView;
import com.ixrorix.cxql.vo.WzgfVO;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Violation hot spots: by city and type, one spot's breakdown, near me, and the radar. */
@RunWith(RobolectricTestRunner.class)
public class HotSpotsTest {

    @Before
    public void setUp() {
        Jobs.startBackend();
        NearbyPlacesTest.saveLocation();
    }

    /**
     * Each row view is itself a TextView; the callers pass positions from 1 where the list has a
     * header row at 0.
     */
    static String rowText(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void cityAndTypeShowTheirSpotsMostFirstAndASpotOpensItsBreakdown() {
        WzgfActivity a = Robolectric.buildActivity(WzgfActivity.class).setup().get();
        ListView list = a.findViewById(R.id.wzgf_listView);
        // The header alone gives a count of 1, so waiting for more than 1 means the spots have
        // arrived.
        Jobs.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals("经十路与舜耕路交叉口，违章706次", rowText(list, 1));

        TextView city = a.findViewById(R.id.wzgf_adrBtn);
        city.performClick();
        ListView cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv);
        cities.performItemClick(null, 1, 1);
        // Choosing popup position 1 sets the city label to 青岛 with ▼ appended.
        assertEquals("青岛▼", city.getText().toString());
        // The list reloads after the city change, so the test waits for the new first spot rather
        // than reading at once.
        Jobs.waitFor(() -> rowText(list, 1).startsWith("香港中路"));

        // header is read again after later clicks, so the test relies on getView returning the
        // live header view rather than a new copy.
        View header = list.getAdapter().getView(0, null, list);
        GridView types = header.findViewById(R.id.wzgf_gridView);
        assertEquals("违章停车", ((TextView) types.getAdapter().getView(1, null, types)).getText().toString());
        types.performItemClick(null, 1, 1);
        // Selecting a type activates its cell and clears the one that was active before.
        assertEquals(true, types.getAdapter().getView(1, null, types).isActivated());
        assertEquals(false, types.getAdapter().getView(0, null, types).isActivated());
        assertEquals("违章停车高发路段", ((TextView) header.findViewById(R.id.wzgf_wzgf)).getText().toString());
        // A count of 3 is the header plus two spots.
        Jobs.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("辽阳西路与南京路交叉口，违章243次", rowText(list, 1));
        assertEquals("香港中路与山东路交叉口，违章121次", rowText(list, 2));

        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WzgfFenxiangActivity.class.getName(), next.getComponent().getClassName());
        // The WzgfVO's wfdz is the short place name, which differs from the row text's wording.
        assertEquals("辽阳西路南京路口", ((WzgfVO) next.getSerializableExtra("vo")).getWfdz());

        city.performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv)).performItemClick(null, 0, 0);
        // Changing the city resets the header title to 全部高发路段, so a city change also clears the
        // chosen type.
        assertEquals("全部高发路段", ((TextView) header.findViewById(R.id.wzgf_wzgf)).getText().toString());
        Jobs.waitFor(() -> rowText(list, 1).startsWith("经十路"));
    }

    static WzgfFenxiangActivity breakdown() {
        // Only wfdz is set; the screen fetches the counts for that place and fills the grid.
        WzgfVO spot = new WzgfVO();
        spot.setWfdz("经十路舜耕路口");
        WzgfFenxiangActivity a = Robolectric.buildActivity(WzgfFenxiangActivity.class,
                new Intent().putExtra("vo", spot)).setup().get();
        GridView grid = a.findViewById(R.id.wzgf_fx_grid);
        Jobs.waitFor(() -> grid.getAdapter() != null);
        return a;
    }

    @Test
    public void breakdownShowsTheTotalAndOneRingPerType() {
        WzgfFenxiangActivity a = breakdown();
        GridView grid = a.findViewById(R.id.wzgf_fx_grid);
        // The total equals the sum of the three types: 412 + 236 + 58 = 706.
        assertEquals("共违章706次", ((TextView) a.findViewById(R.id.wzgf_fenxiang_title)).getText().toString());
        assertEquals(3, grid.getAdapter().getCount());
        String[][] rings = {{"闯红灯", "412"}, {"不按导向车道行驶", "236"}, {"违章停车", "58"}};
        for (int i = 0; i < rings.length; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(rings[i][0], ((TextView) cell.findViewById(R.id.wzgf_fx_title)).getText().toString());
            CircleView ring = cell.findViewById(R.id.wzgf_circleView);
            // Every ring shares the spot's total as its maximum, and its progress is that type's
            // count.
            assertEquals(706f, ring.getMax(), 0);
            assertEquals(Float.parseFloat(rings[i][1]), ring.getProgress(), 0);
        }
    }

    /** Draws the ring until its shown progress reaches the set one: {percentage, arc centre y}. */
    static String[] drawRing(CircleView ring) {
        String[] seen = new String[2];
        // The Canvas subclass records the last text and arc-oval centre y it is asked to draw, and
        // each pass overwrites them, so the final pass's values are returned.
        Canvas canvas = new Canvas(Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                seen[0] = text;
            }

            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                seen[1] = String.valueOf(oval.centerY());
            }
        };
        // Twenty-five passes are expected to be enough for the shown progress to reach the set
        // one.
        for (int i = 0; i < 25; i++) {
            ring.draw(canvas);
        }
        return seen;
    }

    @Test
    public void ringsShowTheirShareAroundTheirCentreAndFollowTheirCell() {
        WzgfFenxiangActivity a = breakdown();
        GridView grid = a.findViewById(R.id.wzgf_fx_grid);
        View cell = grid.getAdapter().getView(0, null, grid);
        CircleView ring = cell.findViewById(R.id.wzgf_circleView);
        // Laying the ring out at 90 by 60 puts the arc centre at y = 60 / 2 = 30.0, which the
        // second expected value checks.
        ring.layout(0, 0, 90, 60);
        // 412 / 706 = 0.58357, shown as 58.36%.
        assertArrayEquals(new String[] {"58.36%", "30.0"}, drawRing(ring));
        // Passing the same cell back as the recycled view rebinds its ring to the third type: 58 /
        // 706 = 0.08215, shown as 8.22%.
        grid.getAdapter().getView(2, cell, grid); // the cell recycled for 违章停车
        assertEquals("8.22%", drawRing(ring)[0]);

        CircleView plain = new CircleView(a); // made in code: no arc, the percentage only
        plain.setTextIsDisplayable(true);
        plain.setMax(706);
        plain.setProgress(58);
        plain.layout(0, 0, 90, 90);
        assertEquals("8.22%", drawRing(plain)[0]);
    }

    @Test
    public void breakdownShareHandsThePlaceAndTotalToTheChooser() {
        WzgfFenxiangActivity a = breakdown();
        View titleBar = (View) a.findViewById(R.id.wzgf_fx_place).getParent();
        ((ViewGroup) titleBar).getChildAt(2).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the spot's wfdz followed by the total.
        assertEquals("经十路舜耕路口，共违章706次", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nearbySpotsShowAsMarkersAndRowsNearestFirst() throws Exception {
        WzgfFujinActivity a = Robolectric.buildActivity(WzgfFujinActivity.class).setup().get();
        ListView list = a.findViewById(R.id.wzgf_fujin_listView);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        // This list has no header, so the nearest spot is at position 0.
        assertEquals("泉城路与榜棚街交叉口东50米，违章448次", rowText(list, 0));

        MapView map = a.findViewById(R.id.wzgf_fujin_map);
        ItemizedOverlay<?> markers = (ItemizedOverlay<?>) map.getOverlays().get(0);
        // onTap(int) is not called from the test directly; it is invoked through reflection with
        // setAccessible to simulate tapping marker 0.
        Method tap = ItemizedOverlay.class.getDeclaredMethod("onTap", int.class);
        tap.setAccessible(true);
        tap.invoke(markers, 0);
        // The tapped marker's popup is expected as the map's first child view.
        assertEquals("泉城路榜棚街口  448人违章", ((TextView) map.getChildAt(0)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WzgfFenxiangActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("泉城路榜棚街口", ((WzgfVO) next.getSerializableExtra("vo")).getWfdz());
    }

    @Test
    public void radarMarksNearbySpotsAndRefreshAsksAgain() {
        OtherBeforeMistakeActivity a = Robolectric.buildActivity(OtherBeforeMistakeActivity.class).setup().get();
        MapView map = a.findViewById(R.id.wzgf_fujin_map);
        View radar = a.findViewById(R.id.qczj_spread);
        Jobs.waitFor(() -> !map.getOverlays().isEmpty());
        // The first overlay object is kept so the refresh can be detected by identity.
        Object first = map.getOverlays().get(0);
        assertEquals(View.GONE, radar.getVisibility());

        a.findViewById(R.id.qczj_radar).performClick();
        // A refresh is expected to put a new overlay object at index 0, not to update the old one.
        Jobs.waitFor(() -> map.getOverlays().get(0) != first);
        assertNotSame(first, map.getOverlays().get(0));
        assertEquals(View.GONE, radar.getVisibility());
    }

    @Test
    public void offlineHotSpotsAskToCheckTheNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With neither WiFi nor mobile network info present, the app is expected to show the
        // network toast.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        Robolectric.buildActivity(WzgfActivity.class).setup();
        Jobs.waitFor(() -> "请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
