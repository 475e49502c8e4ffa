/*
 * Robolectric tests that drive the highway screens. Each test gets a fresh database copy, builds
 * activities, reads list rows through their adapters and checks the intents that clicks start.
 * Lists filled later are awaited with Jobs.waitFor until the ListView has an adapter, and tests
 * that need the saved city call openGslk first. Three helpers keep this short: row builds a row
 * straight from the adapter, click passes that row to performItemClick, and next pops the next
 * started activity and checks its class.
 */
package com.ixrorix.cxql.gslk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.GslkActivity;
import com.ixrorix.cxql.activity.GslkDetailActivity;
import com.ixrorix.cxql.activity.GslkLineMapActivity;
import com.ixrorix.cxql.activity.GslkListActivity;
import com.ixrorix.cxql.activity.GslkMapActivity;
import com.ixrorix.cxql.activity.GslkSearchActivity;
import com.ixrorix.cxql.activity.SearchDetailActivity;
import com.ixrorix.cxql.adapter.LinesAdapter;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.vo.GslkVO;
import com.ixrorix.cxql.vo.LinesVO;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Highway traffic: line list, city search, line detail, line map, events and route to a toll gate. */
@RunWith(RobolectricTestRunner.class)
public class GslkTest {
    private Context app;

    @Before
    public void setUp() throws Exception {
        // Called in every test before the database copy and before any activity is built.
        Jobs.startBackend();
        app = RuntimeEnvironment.getApplication();
        // first run copies raw/db to the database DbHelper opens (MainActivity.copyRawResourceToFile)
        File db = app.getDatabasePath("db.db");
        // The databases directory may not exist in a fresh sandbox, and Files.copy fails when the
        // parent directory is missing.
        db.getParentFile().mkdirs();
        // REPLACE_EXISTING restores the bundled copy for every test, so changes written by one
        // test never reach the next; try-with-resources closes the raw stream.
        try (InputStream in = app.getResources().openRawResource(R.raw.db)) {
            Files.copy(in, db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** Opens the highway screen and lets the location stand-in's fix arrive. */
    private GslkActivity openGslk() {
        // setup() takes the activity through create, start and resume, so its views are ready to
        // read.
        GslkActivity a = Robolectric.buildActivity(GslkActivity.class).setup().get();
        // Runs the tasks posted to the main looper before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row, so rows can be read without
        // layout or scrolling.
        return list.getAdapter().getView(i, null, list);
    }

    private static void click(ListView list, int i) {
        // The position is also passed as the row id, so item listeners see an id equal to the
        // position.
        list.performItemClick(row(list, i), i, i);
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent next(Activity a, Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so successive calls check
        // successive launches. With none queued, i is null and the next line throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void highwayListShowsCityAndNationalLinesAndOpensDetail() {
        // On the first open, the screen stores the located city and its coordinates in
        // preferences.
        openGslk();
        SharedPreferences p = app.getSharedPreferences("cxql0004", 0);
        assertEquals("济南市", p.getString("cxql0010", ""));
        assertEquals("36.6612", p.getString("cxql0011", ""));
        // The int form is the same latitude times one million: 36.6612 × 1,000,000 = 36661200.
        assertEquals(36661200, p.getInt("cxql0005", 0));

        GslkActivity a = openGslk(); // lists with the saved city
        ListView list = a.findViewById(R.id.lines);
        assertEquals(5 + 6, list.getAdapter().getCount()); // G2 G3 G20 G35 G2001 pass 济南, then G lines but G2001
        // Row 4 is the last of the five city rows, so the national lines start at row 5.
        assertEquals("G2001", text(row(list, 4), R.id.lineNo));
        assertEquals("济南绕城高速", text(row(list, 4), R.id.name));
        assertEquals("G22", text(row(list, 8), R.id.lineNo));
        click(list, 0);
        Intent i = next(a, GslkDetailActivity.class);
        assertEquals(1, i.getIntExtra("lineId", 0));
        assertEquals("G2", i.getStringExtra("lineNo"));
    }

    @Test
    public void citySearchListsLinesWithDurationAndDistance() {
        GslkActivity a = openGslk();
        ((EditText) a.findViewById(R.id.end)).setText("泰安市");
        a.findViewById(R.id.sting_of_key_Btn).performClick();
        Intent i = next(a, GslkSearchActivity.class);
        assertEquals("济南", i.getStringExtra("startCity")); // "我的位置" is the located city
        // The typed 泰安市 arrives as 泰安: the trailing 市 is dropped.
        assertEquals("泰安", i.getStringExtra("endCity"));

        GslkSearchActivity s = start(GslkSearchActivity.class, i);
        ListView list = s.findViewById(R.id.list_result);
        // Results are set later, so waitFor blocks until an adapter is attached.
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View g2 = row(list, 0);
        assertEquals("G2", text(g2, R.id.line_No));
        assertEquals("京沪高速", text(g2, R.id.line_name));
        // The row shows minutes, then kilometres, joined by two spaces.
        assertEquals("42分钟  70公里", text(g2, R.id.line_gongli));
        assertEquals("40分钟  66公里", text(row(list, 1), R.id.line_gongli));
        click(list, 1);
        Intent d = next(s, SearchDetailActivity.class);
        // Clicking row 1 opens the detail for G3, line id 2.
        assertEquals(2, d.getIntExtra("lineId", 0));
        assertEquals("G3", d.getStringExtra("lineNo"));
    }

    @Test
    public void searchRefusesEmptyFields() {
        GslkActivity a = openGslk();
        Button search = a.findViewById(R.id.sting_of_key_Btn);
        ((EditText) a.findViewById(R.id.start)).setText("");
        ((EditText) a.findViewById(R.id.end)).setText("青岛");
        search.performClick();
        // An empty start is refused with its own toast.
        assertEquals("请输入起点位置", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.start)).setText("济南");
        ((EditText) a.findViewById(R.id.end)).setText("");
        search.performClick();
        assertEquals("请输入终点位置", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void searchWithoutSharedLineShowsEmptyText() {
        Intent i = new Intent(app, GslkSearchActivity.class).putExtra("startCity", "济南").putExtra("endCity", "烟台");
        GslkSearchActivity s = start(GslkSearchActivity.class, i);
        ListView list = s.findViewById(R.id.list_result);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
        // With zero rows, the empty-text view is made visible.
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void lineDetailShowsRouteAndNearbyTollGates() {
        // Run first so that the saved city is in place for the gate request below.
        openGslk();
        // The Integer cast selects the Serializable overload of putExtra; the stored object is
        // still an Integer, so the extra can be read as an int.
        Intent i = new Intent(app, GslkDetailActivity.class).putExtra("lineId", (Integer) 1).putExtra("lineNo", "G2");
        GslkDetailActivity d = start(GslkDetailActivity.class, i);
        // The title joins the first and last city of the route with a hyphen.
        assertEquals("德州-临沂", text(d.getWindow().getDecorView(), R.id.title));
        assertEquals("G2", text(d.getWindow().getDecorView(), R.id.lineNo));
        assertEquals("德州", text(d.getWindow().getDecorView(), R.id.lineStart));
        assertEquals("京沪高速  370公里", text(d.getWindow().getDecorView(), R.id.lineEnd));
        assertEquals("途径：德州 禹城 齐河 济南 泰安 曲阜 临沂", text(d.getWindow().getDecorView(), R.id.route));
        ListView list = d.findViewById(R.id.stationList);
        Jobs.waitFor(() -> list.getAdapter() != null);
        // in 济南 the G2 is asked for as the ring road G2001; nearest gate first
        assertEquals(6, list.getAdapter().getCount());
        View first = row(list, 0);
        // The row shows the gate name without the 收费站 suffix that pname carries.
        assertEquals("党家庄", text(first, R.id.tollbooth_name));
        assertEquals("正常通行", text(first, R.id.status_txt));
        assertEquals("8.5km", text(first, R.id.distance_txt));
        click(list, 0);
        // The clicked gate's GslkVO is passed whole as the serializable extra vo.
        assertEquals("党家庄收费站", ((GslkVO) next(d, GslkMapActivity.class).getSerializableExtra("vo")).getPname());

        d.findViewById(R.id.map).performClick();
        assertEquals(1, next(d, GslkLineMapActivity.class).getIntExtra("lineId", 0));
        d.findViewById(R.id.list).performClick();
        Intent l = next(d, GslkListActivity.class);
        assertEquals("G2", l.getStringExtra("lineNo"));
        // The list button opens the events list for G2, with type 1.
        assertEquals(1, l.getIntExtra("type", 0));
    }

    @Test
    public void lineMapIsTitledWithTheLinesEndsAndPutsItsStationsBack() {
        openGslk();
        Intent i = new Intent(app, GslkLineMapActivity.class).putExtra("lineId", 3).putExtra("lineNo", "G20");
        GslkLineMapActivity m = start(GslkLineMapActivity.class, i);
        assertEquals("青岛-聊城", text(m.getWindow().getDecorView(), R.id.title));
        // No assertion follows; the test passes as long as clearing and then re-adding the
        // stations does not throw.
        m.clearOverlay(null); // 清除站点
        m.resetOverlay(null); // 显示站点 adds the stations addStationOverlay kept (a null list throws)
    }

    @Test
    public void routeOptionRowWithoutRouteShowsNoEarlierRoute() {
        LinesVO via = new LinesVO();
        via.setLines_gaosu("G2 G3");
        LinesAdapter adapter = new LinesAdapter(app, Arrays.asList(via, new LinesVO()));
        // A null parent is accepted here, so the adapter can be driven without any list.
        View row = adapter.getView(0, null, null);
        assertEquals("途径：G2 G3", text(row, R.id.tv_lines_route));
        // Passing row back as convertView makes the adapter reuse it, so the 途径 text left from
        // item 0 must be cleared for the empty item.
        assertEquals("", text(adapter.getView(1, row, null), R.id.tv_lines_route)); // the recycled row
    }

    @Test
    public void trafficEventsOfALine() {
        // No openGslk here, so the events screen works from the intent alone.
        Intent i = new Intent(app, GslkListActivity.class).putExtra("lineNo", "G2").putExtra("lineId", 1);
        GslkListActivity l = start(GslkListActivity.class, i);
        ListView list = l.findViewById(R.id.listStations);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("交通管制", text(first, R.id.tv_exception_reason));
        assertTrue(text(first, R.id.tv_exception_pubTime).startsWith("发布时间："));
        assertTrue(text(first, R.id.tv_exception_travelTip).startsWith("临沂北收费站入口临时关闭"));
    }

    @Test
    public void oneCurrentEventFallsBackToTheDatedRequest() {
        // G3 has one event in force now, so the events from today on (planned ones too) are asked for
        Intent i = new Intent(app, GslkListActivity.class).putExtra("lineNo", "G3").putExtra("lineId", 2);
        GslkListActivity l = start(GslkListActivity.class, i);
        ListView list = l.findViewById(R.id.listStations);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // The second event is the planned one, which only the dated request brings in.
        assertEquals("计划施工", text(row(list, 1), R.id.tv_exception_reason));
    }

    @Test
    public void routeToTollGateAndNavigationChooser() {
        openGslk();
        GslkVO gate = new GslkVO();
        gate.setPname("济南西收费站");
        // Y 36.6790 becomes 36679000 in the span check and 36.679 in the navigation link.
        gate.setY("36.6790");
        gate.setX("116.8930");
        GslkMapActivity m = start(GslkMapActivity.class, new Intent(app, GslkMapActivity.class).putExtra("vo", gate));
        // Drains posted work so the title, location text and route overlay are set before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("济南西收费站", text(m.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("当前位置：济南市历下区", text(m.getWindow().getDecorView(), R.id.tv_location));
        MapView map = m.findViewById(R.id.map);
        RouteOverlay route = (RouteOverlay) map.getOverlays().get(0);
        // 36679000 − 36661200 = 17800: the gate's latitude minus the saved one, both times one
        // million.
        assertEquals(36679000 - 36661200, route.getLatSpanE6()); // from here to the gate

        m.startbaiduDaoHang(null); // no navigation app
        ViewGroup choices = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.navi_map_list);
        assertEquals("您没有安装可以导航的软件", ((TextView) choices.getChildAt(0)).getText().toString());

        // Creating this directory on external storage is enough for the next call to list one
        // navigation choice.
        new File(Environment.getExternalStorageDirectory(), "com.baidu.BaiduMap").mkdirs();
        m.startbaiduDaoHang(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup offered = dialog.findViewById(R.id.navi_map_list);
        assertEquals(1, offered.getChildCount());
        assertEquals("百度导航", text(offered, R.id.map_name));
        offered.findViewById(R.id.map_item).performClick();
        Intent navi = shadowOf(m).getNextStartedActivity();
        assertEquals("baidumap", navi.getData().getScheme());
        // The gate's Y 36.6790 appears as 36.679 and its X 116.8930 as 116.893, with latitude
        // first.
        assertTrue(navi.getData().getQueryParameter("destination").startsWith("latlng:36.679,116.893"));
    }

    @Test
    public void searchedLineListsGatesAndOpensMapAndEvents() {
        openGslk();
        Intent i = new Intent(app, SearchDetailActivity.class).putExtra("lineId", (Integer) 5).putExtra("lineNo", "G35")
                .putExtra("startCity", "济南").putExtra("endCity", "菏泽");
        SearchDetailActivity s = start(SearchDetailActivity.class, i);
        ListView list = s.findViewById(R.id.stationList);
        Jobs.waitFor(() -> list.getAdapter() != null);
        assertEquals("殷家林", text(row(list, 0), R.id.tollbooth_name));
        s.findViewById(R.id.map).performClick();
        // Here the map button opens the single-point map rather than the line map, carrying the
        // two cities and the end coordinates.
        Intent map = next(s, GslkMapActivity.class);
        assertEquals("济南-菏泽", map.getStringExtra("lineCity"));
        assertEquals("35.2333", map.getStringExtra("end_lat"));
        s.findViewById(R.id.list).performClick();
        assertEquals("G35", next(s, GslkListActivity.class).getStringExtra("lineNo"));
    }
}
