/*
 * Checks JzjfActivity, DqtxActivity and MaintenanceAlertActivity, which read local rows; no
 * backend is started here. setUp saves one car and one licence, all dated in 2099 so every
 * reminder lies ahead. The tests read texts and follow alarms through the AlarmManager shadow. The
 * expiry case runs the chain from alarm to TiXingBroadcastReceiver, to TiXingService, to the
 * notification.
 */
package com.ixrorix.cxql.wzcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.DqtxActivity;
import com.ixrorix.cxql.activity.JzjfActivity;
import com.ixrorix.cxql.activity.MaintenanceAlertActivity;
import com.ixrorix.cxql.receiver.TiXingBroadcastReceiver;
import com.ixrorix.cxql.server.TiXingService;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.CarPeoInfoVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 8-10: licence points, expiry reminders, maintenance reminders (local screens). */
@RunWith(RobolectricTestRunner.class)
public class PointsAndRemindersTest {
    private Application app;
    /**
     * Shadow of the system AlarmManager, which keeps the alarms set and drops cancelled ones, so
     * tests can count and read them.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        FinalDb db = FinalDb.create(app, "cxql", true, 1, null);
        CarInfoVO car = new CarInfoVO();
        car.setId("car-1");
        car.setHPHM("A12345");
        // Three different dates let each of DqtxActivity's three rows be matched to the record it
        // came from.
        car.setYXQZ("2099-06-30");
        car.setBXZZRQ("2099-03-15");
        db.save(car);
        CarPeoInfoVO licence = new CarPeoInfoVO();
        licence.setId("licence-1");
        licence.setJSZH("370102198805123456");
        licence.setLJJF("3");
        licence.setYXQZ("2099-05-12");
        db.save(licence);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void licencePointsShowNumberAndPoints() {
        // No intent extras are passed; the screen reads the licence saved in setUp.
        JzjfActivity a = Robolectric.buildActivity(JzjfActivity.class).setup().get();
        assertEquals("驾驶证号：370102198805123456", text(a, R.id.jzjf_jszh));
        assertTrue(text(a, R.id.jzjf_big_f).contains("3分"));
    }

    @Test
    public void expiryReminderSetsAnAlarmThatEndsInTheNotificationAndCanBeTurnedOff() {
        DqtxActivity a = Robolectric.buildActivity(DqtxActivity.class).setup().get();
        // Only the end of each row is checked, so the label before the date is free.
        assertTrue(text(a, R.id.dqtx_jzns_time_tv).endsWith("2099-05-12"));
        assertTrue(text(a, R.id.dqtx_clnj_time_tv).endsWith("2099-06-30"));
        assertTrue(text(a, R.id.dqtx_jqx_time_tv).endsWith("2099-03-15"));

        // One button toggles reminders on and off, and its label shows the current state.
        a.findViewById(R.id.btn_setting_alarm).performClick();
        assertEquals("取消提醒", text(a, R.id.btn_setting_alarm));
        // Three dates, each with alarms 90, 30 and 7 days before it, give 3 × 3 = 9.
        assertEquals(9, alarms.getScheduledAlarms().size()); // 90, 30 and 7 days before each date
        // The alarm's PendingIntent holds the intent it will fire, which names the receiver class.
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(TiXingBroadcastReceiver.class.getName(), fired.getComponent().getClassName());

        // onReceive is called directly, as the alarm would; the receiver is expected to start
        // TiXingService.
        new TiXingBroadcastReceiver().onReceive(app, new Intent(fired)); // a receiver gets a copy
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TiXingService.class.getName(), service.getComponent().getClassName());
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1; the notification is
        // then read back under id 0.
        Robolectric.buildService(TiXingService.class, service).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("你设置的提醒到啦！", shadowOf(n).getContentText().toString());
        // The notification's tap intent reopens DqtxActivity.
        assertEquals(DqtxActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // A second click cancels all nine alarms and restores the label.
        a.findViewById(R.id.btn_setting_alarm).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals("设置提醒", text(a, R.id.btn_setting_alarm));
    }

    @Test
    public void maintenanceDatePickedThenToggleSetsAndCancelsTheAlarm() {
        MaintenanceAlertActivity a = Robolectric.buildActivity(MaintenanceAlertActivity.class).setup().get();
        // Next year keeps the chosen date in the future on whatever day the test runs.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        a.findViewById(R.id.oilText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so 5 is June, shown as -06-15.
        picker.updateDate(year, 5, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted by the dialog's click, so the chosen date reaches the text view.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(a, R.id.oilText).startsWith(year + "-06-15"));
        // Picking a date schedules nothing; only the toggle does.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        ToggleButton toggle = (ToggleButton) a.findViewById(R.id.oilToggle);
        toggle.performClick();
        List<String> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // %tF formats the trigger time in milliseconds as yyyy-MM-dd in the default time zone.
            days.add(String.format("%tF", alarm.triggerAtTime));
        }
        // Sorting makes the check independent of the order in which the alarms were set.
        Collections.sort(days);
        // From 15 June: 7 days back is 8 June; 30 back is 16 May (15 days to 31 May, then 15
        // more); 90 back is 17 March (15 + 31 + 30 + 14). February is never crossed, so leap years
        // do not matter.
        assertEquals(Arrays.asList(year + "-03-17", year + "-05-16", year + "-06-08"), days); // 90, 30, 7 days before
        // The toggle's on state is also kept as oil_set in the sp_oil preferences.
        assertTrue(a.getSharedPreferences("sp_oil", 0).getBoolean("oil_set", false));

        toggle.performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
