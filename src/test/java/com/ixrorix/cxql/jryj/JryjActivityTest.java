package com.ixrorix.cxql.jryj;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.JryjActivity;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.config.SplashActivity;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.ui.wheel.WheelView;
import com.ixrorix.cxql.util.HttpRequestThread;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Today's fuel prices rolled onto JryjActivity's digit wheels. */
@RunWith(RobolectricTestRunner.class)
public class JryjActivityTest {
    private static final String[] GRADES = { "-10#", "93#", "97#", "0#" };
    private static final int[][] WHEELS = { { R.id.wheel_90_1, R.id.wheel_90_2, R.id.wheel_90_3 },
            { R.id.wheel_93_1, R.id.wheel_93_2, R.id.wheel_93_3 }, { R.id.wheel_97_1, R.id.wheel_97_2, R.id.wheel_97_3 },
            { R.id.wheel_0_1, R.id.wheel_0_2, R.id.wheel_0_3 } };

    private String shown(JryjActivity activity, int grade) {
        StringBuilder digits = new StringBuilder();
        for (int id : WHEELS[grade]) {
            digits.append(((WheelView) activity.findViewById(id)).getCurrentItem());
        }
        return digits.toString();
    }

    private JryjActivity openAndRoll(Intent intent) {
        JryjActivity activity = Robolectric.buildActivity(JryjActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    @Test
    public void todaysPricesRollOntoTheWheels() {
        Jobs.startBackend();
        // The request HomeActivity.refreshStats sends; OilPriceHandler keeps youjia[0].
        final JSONObject[] prices = new JSONObject[1];
        String[][] data = { { ServiceUrls.jryjService }, { "USERNAME", "PASSWORD", "METHOD" },
                { SplashActivity.appId, SplashActivity.appUserPwd, "youjia" } };
        new HttpRequestThread(RuntimeEnvironment.getApplication(), new Handler() {
            @Override
            public void handleMessage(Message message) {
                try {
                    JSONObject answer = (JSONObject) message.obj;
                    assertEquals("0", answer.getString("status"));
                    prices[0] = answer.getJSONArray("youjia").getJSONObject(0);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }, data, "status").start();
        Jobs.waitFor(() -> prices[0] != null);

        // The navq_qypz tile hands the four prices on under their grade labels.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JryjActivity.class);
        for (String grade : GRADES) {
            intent.putExtra(grade, prices[0].optString(grade));
        }
        JryjActivity activity = openAndRoll(intent);
        assertEquals("7.85", prices[0].optString("93#"));
        assertEquals("785", shown(activity, 1));
        for (int g = 0; g < GRADES.length; g++) {
            assertEquals(GRADES[g], prices[0].optString(GRADES[g]).replace(".", ""), shown(activity, g));
        }
    }

    @Test
    public void opensWithoutPricesBeforeTheyArrive() {
        JryjActivity activity = openAndRoll(new Intent(RuntimeEnvironment.getApplication(), JryjActivity.class));
        for (int g = 0; g < GRADES.length; g++) {
            assertEquals("000", shown(activity, g));
        }
    }
}
