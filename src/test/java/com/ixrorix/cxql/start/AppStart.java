/*
 * Launches the app in Robolectric with native graphics the way a home screen would. It starts
 * BackendServer, builds MainActivity from an ACTION_MAIN launcher intent, and then builds each
 * activity the current screen starts, until no screen starts another. For a MainTabHostActivity,
 * the next screen comes from its current tab's content intent. The final screen's visible text is
 * printed and its decor view is saved as target/start.png.
 */
package com.ixrorix.cxql.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixrorix.cxql.activity.MainActivity;
import com.ixrorix.cxql.activity.MainTabHostActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import stubserver.BackendServer;

/**
 * Starts the app the way its host does (not a test): the backend stand-in, then the launcher activity,
 * following the screens it opens to the one it lands on; prints what that screen shows and saves
 * target/start.png. -Dstart.returning=true starts as after the first run (the guide already seen).
 * Run with: mvn -B -q test -Pstart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Advances the paused main looper's clock by ms and runs every task due in that span, so
     * delayed posts fire without waiting in real time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden or gone view prunes its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A ViewPager keeps off-screen pages as children, and only the page whose left edge equals
        // the scroll offset is shown. With 1080 px pages and scrollX 1080, the child at left 1080
        // is walked and those at 0 and 2160 are not.
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                if (page.getLeft() == pager.getScrollX()) {
                    collect(page, out);
                }
            }
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("  ").append(((TextView) v).getText().toString().replace("\n", " / ")).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.out.println("backend stand-in on " + server.baseUrl() + "/");
        if (Boolean.getBoolean("start.returning")) {
            RuntimeEnvironment.getApplication().getSharedPreferences("cxql0016", 0).edit()
                    .putBoolean("cxql0016", true).commit();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().visible().get();
        System.out.println("launcher: " + screen.getClass().getSimpleName());
        idle(2000);
        // getNextStartedActivity consumes the intent it returns; null ends the walk with the
        // current screen as the landing one.
        Intent next = shadowOf(screen).getNextStartedActivity();
        while (next != null) {
            // Each followed intent must name its class in its component, and that class must
            // extend Activity, or asSubclass throws.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().visible().get();
            System.out.println("  -> " + type.getSimpleName());
            if (screen instanceof MainTabHostActivity) {
                // The tab host shows its current tab's screen.
                TabHost host = ((MainTabHostActivity) screen).getTabHost();
                // The tab spec's shadow holds the Intent given as tab content, which is built next
                // in place of whatever the tab host itself started.
                ShadowTabHost.ShadowTabSpec tab = Shadow.extract(shadowOf(host).getCurrentTabSpec());
                next = tab.getContentAsIntent();
                continue;
            }
            next = shadowOf(screen).getNextStartedActivity();
        }
        // Let the screen's requests and images arrive.
        for (int i = 0; i < 40; i++) {
            // Forty rounds of 50 ms looper time plus 50 ms real sleep, about two seconds of each,
            // let reply threads post their results and the looper run them.
            idle(50);
            Thread.sleep(50);
        }
        View decor = screen.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        collect(decor, shown);
        System.out.println("landed on " + screen.getClass().getSimpleName() + ", showing:\n" + shown);
        // The decor has a laid-out size because the activity was made visible; with NATIVE
        // graphics the draw produces real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
