/*
 * Checks the violation list, statistics, new-violation, unhandled-violation and handling-office
 * screens against BackendServer. setUp adds car A12345 through CarAndLicenceTest.addCar and waits
 * for its toast, so each test starts with the car and its violations in the cxql database. Each
 * test builds its screen without extras, reads texts from views or adapter rows, and polls with
 * Jobs.waitFor where the screen fetches data.
 */
package com.ixrorix.cxql.wzcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.HandleAddressActivity;
import com.ixrorix.cxql.activity.WzcxAllActivity;
import com.ixrorix.cxql.activity.WzcxAllGlActivity;
import com.ixrorix.cxql.activity.WzcxNewActivity;
import com.ixrorix.cxql.activity.WzcxWclActivity;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 3-7: the violation screens, after the car 鲁A12345 was added from its screen. */
@RunWith(RobolectricTestRunner.class)
public class ViolationScreensTest {
    private FinalDb db;

    @Before
    public void setUp() {
        Jobs.startBackend();
        db = FinalDb.create(RuntimeEnvironment.getApplication(), "cxql", true, 1, null);
        // Type -1 is passed, and the waited-for toast marks the end of the save, after which the
        // car and its violations are in the database.
        CarAndLicenceTest.addCar(-1, "A12345", "123456");
        Jobs.waitFor(() -> "已成功修改车辆信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Text of the list row at the adapter position (headers included). */
    private static String row(ListView list, int position, int id) {
        // getView with a null convertView inflates a fresh row; positions include header views,
        // because a ListView with headers wraps its adapter.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @Test
    public void allViolationsShowUnhandledNewestFirstWithTotalsAndFlipToStatistics() {
        WzcxAllActivity a = Robolectric.buildActivity(WzcxAllActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list_content);
        assertEquals("鲁A12345全部违章", text(a.getWindow().getDecorView(), R.id.main_title));
        // Eight violations plus two headers: the pull header and the totals header.
        assertEquals(8 + 2, list.getAdapter().getCount()); // pull header, totals header
        // Position 2 is the first violation, right after the two headers.
        assertEquals("违章：驾驶机动车违反道路交通信号灯通行的", row(list, 2, R.id.wz_title));
        assertEquals("记分：0分", row(list, 3, R.id.wz_score));
        assertEquals("21", text(a.getWindow().getDecorView(), R.id.wfjs_version));
        assertEquals("1200", text(a.getWindow().getDecorView(), R.id.wfjf_version));

        // The screen change happens after a delay, so one simulated second is run before the
        // started activity is read.
        a.findViewById(R.id.popup_menu_pic).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(WzcxAllGlActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void statisticsCountEachKindAndShareTheScreen() {
        // visible() attaches the window, so the circle view has a size when it is drawn below.
        WzcxAllGlActivity a = Robolectric.buildActivity(WzcxAllGlActivity.class).setup().visible().get();
        View root = a.getWindow().getDecorView();
        assertEquals("在济南，违章次数高于78.39%的车主", text(root, R.id.tv_fg_guid_res));
        // The circle's text has two lines, a label and the total of 8.
        assertEquals("共违章\n8次", text(root, R.id.cmcv));
        GridView grid = (GridView) root.findViewById(R.id.grid_guide_result);
        // Four kinds of behaviour appear in the legend grid, and the first occurs twice.
        assertEquals(4, grid.getAdapter().getCount());
        assertTrue(text(grid.getAdapter().getView(0, null, grid), R.id.status_count).endsWith("2次"));
        List<Integer> arcs = new ArrayList<>();
        // An anonymous Canvas records the paint colour of each non-white arc, in drawing order;
        // white arcs are left out.
        root.findViewById(R.id.cmcv).draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                if (paint.getColor() != Color.WHITE) {
                    arcs.add(paint.getColor());
                }
            }
        });
        for (int k = 0; k < 4; k++) { // each behaviour's arc in its legend row's colour
            // Arc k must use legend row k's swatch colour, so arcs are drawn in the adapter's
            // order.
            View swatch = grid.getAdapter().getView(k, null, grid).findViewById(R.id.status_color);
            assertEquals(((ColorDrawable) swatch.getBackground()).getColor(), (int) arcs.get(k));
        }

        root.findViewById(R.id.btn_fg_guid_res).performClick();
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the ACTION_SEND intent with the
        // share text.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("畅行齐鲁"));
    }

    @Test
    public void yearStatisticsCountAViolationWithoutPointsOrFine() {
        WeiZhangInfoVO vo = new WeiZhangInfoVO();
        vo.setId("wz-2014");
        // A 2014 violation with an empty WFJFS still counts in that year's statistics.
        vo.setWFSJ("2014-05-06 08:00:00");
        vo.setWFXW("违章停车");
        vo.setWFJFS("");
        db.save(vo);
        WzcxAllGlActivity a = Robolectric.buildActivity(WzcxAllGlActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.gl_viewpager);
        pager.setCurrentItem(1); // the 2014 tab
        // Idling runs the work posted by the page change, so the pager creates the 2014 page.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> summaries = new ArrayList<>();
        // The pager also holds neighbouring pages, so every child's summary is read and the list
        // is printed if the check fails.
        for (int i = 0; i < pager.getChildCount(); i++) {
            summaries.add(text(pager.getChildAt(i), R.id.tv_fg_guid_res));
        }
        assertTrue(summaries.toString(), summaries.contains("在济南，违章次数高于47.59%的车主")); // the 2014 page
    }

    @Test
    public void newViolationsAreThoseAfterTheLastCheckAndATapMarksOneRead() {
        // The third newest violation time is stored under cxql0024 in the cxql0009 preferences,
        // and the screen is then expected to list three violations.
        String checkTime = db.findAll(WeiZhangInfoVO.class, "WFSJ desc").get(2).getWFSJ();
        RuntimeEnvironment.getApplication().getSharedPreferences("cxql0009", Context.MODE_PRIVATE)
                .edit().putString("cxql0024", checkTime).commit();
        WzcxNewActivity a = Robolectric.buildActivity(WzcxNewActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.list_content);
        assertEquals(3 + 1, list.getAdapter().getCount()); // pull header
        // Position 1 is the newest of the listed violations, after the pull header.
        assertEquals("违章：驾驶机动车违反道路交通信号灯通行的", row(list, 1, R.id.wz_title));

        // Position 1 with id 1 fires the list's item listener for the first violation row, after
        // which exactly one row has IsLook "1".
        list.performItemClick(null, 1, 1);
        assertEquals(1, db.findAllByWhere(WeiZhangInfoVO.class, "IsLook = '1'").size());
    }

    @Test
    public void unhandledViolationsShowCountFineAndPointsAndLeadToOffices() {
        WzcxWclActivity a = Robolectric.buildActivity(WzcxWclActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // Totals over the unhandled violations: 3 violations, a fine of 500 and 8 points.
        assertEquals("3", text(root, R.id.wcl_count_tv));
        assertEquals("500", text(root, R.id.wcl_fk_count_tv));
        assertEquals("8", text(root, R.id.wcl_jf_count_tv));
        assertEquals(3, ((ListView) root.findViewById(R.id.wcl_list)).getAdapter().getCount());

        root.findViewById(R.id.btn_cldz).performClick();
        assertEquals(HandleAddressActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void handlingOfficesForThePlateLetterAreListed() {
        // The screen asks the server for offices for the plate letter, and the adapter is set only
        // when the reply arrives, so the test waits for it.
        HandleAddressActivity a = Robolectric.buildActivity(HandleAddressActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.handle_listView);
        Jobs.waitFor(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, list);
        // Rows are numbered with two digits and a slash, starting at 01/.
        assertEquals("01/", text(first, R.id.handle_address_tv_index));
        assertEquals("电话：0531-85081000", text(first, R.id.handle_address_tv_phone));
    }

    @Test
    public void plateLetterWithoutOfficesShowsTheServerMessage() {
        // Changing the stored plate to E12345 makes the screen ask about letter E, for which the
        // server replies with only a message.
        CarInfoVO car = db.findAll(CarInfoVO.class).get(0);
        car.setHPHM("E12345");
        db.update(car);
        // Only setup is needed, because the result shows up as a toast.
        Robolectric.buildActivity(HandleAddressActivity.class).setup();
        Jobs.waitFor(() -> "暂无鲁E地区的违章处理地点".equals(ShadowToast.getTextOfLatestToast()));
    }
}
