/*
 * Checks that fuel prices reach JryjActivity's digit wheels, both through the home screen's tile
 * and when the activity opens with no prices. Each grade has three WheelViews, and shown joins
 * their current item indexes into a string, so "756" means wheels at items 7, 5 and 6. openAndRoll
 * builds the activity and then advances the main looper by five seconds of simulated time before
 * any wheel is read.
 */
package com.ixrorix.cxql.jryj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.HomeActivity;
import com.ixrorix.cxql.activity.JryjActivity;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.ui.wheel.WheelView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Today's fuel prices, from the home screen's tile onto JryjActivity's digit wheels. */
@RunWith(RobolectricTestRunner.class)
public class JryjActivityTest {
    /**
     * GRADES and WHEELS share one order: GRADES[g] labels the three wheels in WHEELS[g], and the
     * label serves only as the assertion message.
     */
    private static final String[] GRADES = { "-10#", "93#", "97#", "0#" };
    private static final int[][] WHEELS = { { R.id.wheel_90_1, R.id.wheel_90_2, R.id.wheel_90_3 },
            { R.id.wheel_93_1, R.id.wheel_93_2, R.id.wheel_93_3 }, { R.id.wheel_97_1, R.id.wheel_97_2, R.id.wheel_97_3 },
            { R.id.wheel_0_1, R.id.wheel_0_2, R.id.wheel_0_3 } };

    private String shown(JryjActivity activity, int grade) {
        StringBuilder digits = new StringBuilder();
        for (int id : WHEELS[grade]) {
            // The item index is appended, not the item's text, so the expected strings compare
            // wheel positions.
            digits.append(((WheelView) activity.findViewById(id)).getCurrentItem());
        }
        return digits.toString();
    }

    private JryjActivity openAndRoll(Intent intent) {
        JryjActivity activity = Robolectric.buildActivity(JryjActivity.class, intent).setup().get();
        // Running five seconds of posted main-looper work lets delayed wheel movement finish
        // before the positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    @Test
    public void todaysPricesRollOntoTheWheels() {
        // Only this test starts the backend; the other opens the activity with no prices at all.
        Jobs.startBackend();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The 今日油价 tile hands the prices on once the home screen's request has answered.
        Intent[] opened = new Intent[1];
        // The tile is clicked again until the started intent carries a "93#" extra, because it
        // forwards prices only after the home request has answered; each pass takes one intent off
        // the started-activity queue.
        Jobs.waitFor(() -> {
            home.findViewById(R.id.navq_qypz).performClick();
            opened[0] = shadowOf(home).getNextStartedActivity();
            return opened[0].getStringExtra("93#") != null;
        });
        assertEquals(JryjActivity.class.getName(), opened[0].getComponent().getClassName());
        JryjActivity activity = openAndRoll(opened[0]);
        // The expected prices follow GRADES order.
        String[] returned = { "756", "785", "840", "721" }; // stubs/server/data/oil.txt
        for (int g = 0; g < GRADES.length; g++) {
            assertEquals(GRADES[g], returned[g], shown(activity, g));
        }
    }

    @Test
    public void opensWithoutPricesBeforeTheyArrive() {
        // A bare intent with no price extras leaves every wheel at position 0.
        JryjActivity activity = openAndRoll(new Intent(RuntimeEnvironment.getApplication(), JryjActivity.class));
        for (int g = 0; g < GRADES.length; g++) {
            assertEquals("000", shown(activity, g));
        }
    }
}
