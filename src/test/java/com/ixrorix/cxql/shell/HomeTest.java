/*
 * Drives the launcher, the tab host and the home screen under Robolectric against a BackendServer
 * started for each test. Helpers seed FinalDb with a car, violation rows and a stored preference
 * time. home() builds HomeActivity and clears the alert dialog it raises on start. idle moves the
 * paused main looper's clock forward so that timed work runs: the launcher delay, the banner
 * auto-scroll and the double-back window. Assertions read the intents Robolectric records as
 * started, view text and SharedPreferences; no real navigation happens.
 */
package com.ixrorix.cxql.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.HomeActivity;
import com.ixrorix.cxql.activity.MainActivity;
import com.ixrorix.cxql.activity.MainTabHostActivity;
import com.ixrorix.cxql.activity.SplashActivity;
import com.ixrorix.cxql.activity.WebViewActivity;
import com.ixrorix.cxql.adapter.BannerPagerAdapter;
import com.ixrorix.cxql.server.DownLoadApkService;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.CarPeoInfoVO;
import com.ixrorix.cxql.vo.ImgNewsBean;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.time.Duration;
import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

import stubserver.BackendServer;

/** Launcher, tab host and home screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Application app;
    private FinalDb db;
    /**
     * Kept so expected URLs can be built from its baseUrl.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
        db = FinalDb.create(app, "cxql", true, 1, null);
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that span.
     * Without it, delayed posts such as the banner scroll never run.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so a second call returns the one
     * started after it.
     */
    private String started(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private void storeCarAndViolations() {
        CarInfoVO car = new CarInfoVO();
        car.setId("car-1");
        car.setHPHM("A12345");
        db.save(car);
        // Each row is {WFSJ, CLBJ}, and the time doubles as the id so the ids are unique. Against
        // the stored time "2025-01-01 00:00:00", the two 2025 rows are later and the 2024 row is
        // earlier. This is why the counters test expects 3 in total, 2 with CLBJ "0" and 2 new.
        String[][] rows = {{"2024-03-01 08:00:00", "1"}, {"2025-02-01 08:00:00", "0"}, {"2025-03-01 08:00:00", "0"}};
        for (String[] r : rows) {
            WeiZhangInfoVO v = new WeiZhangInfoVO();
            v.setId(r[0]);
            v.setWFSJ(r[0]);
            v.setCLBJ(r[1]);
            db.save(v);
        }
        // commit writes synchronously, so the value is in place before any activity is built.
        app.getSharedPreferences("cxql0009", 0).edit().putString("cxql0024", "2025-01-01 00:00:00").commit();
    }

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        // HomeActivity raises an alert dialog on start, the update offer seen in the update test.
        // The helper waits for it and dismisses it so every later step runs without a dialog on
        // top.
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        return home;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunCopiesTheDatabaseOpensTheGuideAndASecondStartGoesToTheTabHost() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 1500 ms of looper time lets the launcher's delayed start of the next screen run.
        idle(1500);
        // The first start copies db.db into the app's database directory; a non-zero length shows
        // that the copy happened.
        assertTrue(app.getDatabasePath("db.db").length() > 0);
        assertEquals(SplashActivity.class.getName(), started(first));
        assertTrue(first.isFinishing());
        // The flag saved on the first run is what sends the second start to the tab host instead
        // of the guide.
        assertTrue(app.getSharedPreferences("cxql0016", 0).getBoolean("cxql0016", false));

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1500);
        assertEquals(MainTabHostActivity.class.getName(), started(second));
        // Robolectric's TabHost only records the tabs; the current one names the screen it shows.
        ShadowTabHost host = shadowOf(Robolectric.buildActivity(MainTabHostActivity.class).setup().get().getTabHost());
        // Read in pairs: index i is a tab tag and i + 1 is the activity class its content intent
        // must name.
        String[] tabs = {"home", "HomeActivity", "find", "FindActivity", "msg", "MessageCenterTabActivity", "set",
                "SettingActivity"};
        for (int i = 0; i < tabs.length; i += 2) {
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getSpecByTag(tabs[i]));
            assertEquals("com.ixrorix.cxql.activity." + tabs[i + 1], spec.getContentAsIntent().getComponent().getClassName());
        }
        assertEquals("home", host.getCurrentTabSpec().getTag());
    }

    @Test
    public void bannerShowsTheStandInItemsScrollsAndOpensThePage() {
        HomeActivity home = home();
        ViewPager banner = (ViewPager) home.findViewById(R.id.vp_banner);
        // Three indicator dots means three banner items came back from the backend.
        Jobs.waitFor(() -> ((ViewGroup) home.findViewById(R.id.layout_indicator)).getChildCount() == 3);
        int first = banner.getCurrentItem();
        int attached = banner.getChildCount();
        // One 5000 ms tick moves the banner forward one page; the loop below runs three more
        // ticks.
        idle(5000);
        assertEquals(first + 1, banner.getCurrentItem());
        for (int step = 0; step < 3; step++) {
            idle(5000);
        }
        assertEquals(attached, banner.getChildCount()); // each step removes the page it leaves

        // Child 0 is one of the attached pages. Its title becomes the "title" extra of the
        // WebViewActivity intent, and its url must be one of banner1 to banner3 under the server's
        // base URL.
        View page = banner.getChildAt(0);
        String title = ((TextView) page.findViewById(R.id.title_tv)).getText().toString();
        assertTrue(title.length() > 0);
        page.findViewById(R.id.thumb_img).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(title, web.getStringExtra("title"));
        assertTrue(web.getStringExtra("url").matches(server.baseUrl() + "/page/banner[123].html"));
        WebViewActivity shown = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(title, text(shown, R.id.main_title));
        // The WebView shadow records the last URL loaded, which shows the activity loads exactly
        // the url extra it was given.
        assertEquals(web.getStringExtra("url"),
                shadowOf((android.webkit.WebView) shown.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // A reply with no news leaves a banner with no pages, which still lays out and scrolls.
        banner.setAdapter(new BannerPagerAdapter(home, new ArrayList<ImgNewsBean>()));
        idle(5000);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void countersShowTotalUnhandledAndNewViolationsOfTheStoredCar() {
        storeCarAndViolations();
        HomeActivity home = home();
        assertEquals("3", text(home, R.id.tv_wzcx_txcs));
        assertEquals("2", text(home, R.id.tv_wzcx_wclcs));
        // The new-violation tile joins its label and the count of rows newer than the stored time,
        // with a line break between them; the seeded rows give 2.
        assertEquals("违章查询\n新增2条", text(home, R.id.tv_wzcx_clbj));
    }

    @Test
    public void withNothingStoredTheTilesAskForACarOrLicence() {
        HomeActivity home = home();
        assertEquals("违章查询", text(home, R.id.tv_wzcx_clbj));
        // Each pair is a tile id and the "type" extra that its intent must carry.
        int[][] tiles = {{R.id.tv_wzcx_clbj, 10007}, {R.id.tv_wzcx_txcs, 10008}, {R.id.tv_wzcx_wclcs, 10009},
                {R.id.navq_dqtx, 10011}, {R.id.navq_jzjf, 10010}};
        for (int[] t : tiles) {
            home.findViewById(t[0]).performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            // With no car or licence stored, each tile opens an add screen instead of its own
            // screen: the 10010 tile opens the licence screen and the others open the car screen.
            assertTrue(open.getComponent().getClassName().endsWith(t[1] == 10010 ? "AddCarPeoInfoActivity" : "AddCarActivity"));
            assertEquals(t[1], open.getIntExtra("type", 0));
        }
    }

    @Test
    public void eachTileOpensItsScreen() {
        storeCarAndViolations();
        CarPeoInfoVO licence = new CarPeoInfoVO();
        licence.setId("peo-1");
        db.save(licence);
        HomeActivity home = home();
        // Each triple is a view id, the simple name of the activity it must open, and the expected
        // "type" extra. A 0 also matches an intent with no extra, because getIntExtra falls back
        // to 0.
        Object[][] tiles = {{R.id.btn_wzgf, "WzgfActivity", 0}, {R.id.tv_wzcx_clbj, "WzcxNewActivity", 0},
                {R.id.tv_wzcx_txcs, "WzcxAllActivity", 0}, {R.id.tv_wzcx_wclcs, "WzcxWclActivity", 0},
                {R.id.navq_dqtx, "DqtxActivity", 0}, {R.id.navq_zcfw, "ListNearByActivity", 10006},
                {R.id.navq_qbcz, "ListNearByActivity", 10005}, {R.id.navq_tczc, "ListNearByActivity", 10004},
                {R.id.navq_clwh, "ListNearByActivity", 10013}, {R.id.navq_gslk, "GslkActivity", 0},
                {R.id.navq_jzjf, "JzjfActivity", 0}, {R.id.navq_qypz, "JryjActivity", 0}};
        for (Object[] t : tiles) {
            home.findViewById((Integer) t[0]).performClick();
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals("com.ixrorix.cxql.activity." + t[1], open.getComponent().getClassName());
            // t[2] is a boxed Integer and getIntExtra is boxed too, so assertEquals compares by
            // value.
            assertEquals(t[2], open.getIntExtra("type", 0));
        }
    }

    @Test
    public void homeUpdateCheckOffersTheNewerVersionAndDownloadsIt() {
        // Unlike home(), this leaves the dialog open, because the dialog is what is under test.
        Robolectric.buildActivity(HomeActivity.class).setup();
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，请更新！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs only the tasks that are already due, such as the service start posted by
        // the button click.
        idle(0);
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadApkService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/apk/cxql_2.apk", download.getStringExtra("url"));
        assertEquals(2, download.getIntExtra("versionCode", 0));
        // A killed download is not restarted with a null intent.
        DownLoadApkService service = Robolectric.buildService(DownLoadApkService.class, download).create().get();
        // START_NOT_STICKY means the system does not restart a killed download service and hand it
        // a null intent.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(download, 0, 1));
    }

    @Test
    public void doubleBackExitsAndASinglePressOnlyWarns() {
        HomeActivity home = home();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and only shows the warning toast.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再点一次将退出应用", ShellTest.toast());
        assertFalse(home.isFinishing());
        // Waiting 2100 ms lets the first press lapse, so the press that follows only warns again.
        // The third press falls within the window of the second and finishes the activity.
        idle(2100);
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
        // On exit the time under "cxql0024" is rewritten. Only its length is checked, so any value
        // in the same 19-character form passes.
        assertEquals("2025-01-01 00:00:00".length(),
                app.getSharedPreferences("cxql0009", 0).getString("cxql0024", "").length());
    }
}
