/*
 * Covers the guide pager, the settings rows, the update check, phone binding, feedback, the
 * message centre and push handling, each as a Robolectric test against a BackendServer. The server
 * writes what it receives into files under outDir: sms.txt, feedback.txt and push_bindings.txt.
 * The tests read these back, either to check what the app sent or to reuse it, as with the SMS
 * code. offline and toast are package-level helpers that HomeTest also uses. Most checks read the
 * latest toast, the next started activity or service, or a SharedPreferences value.
 */
package com.ixrorix.cxql.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.AddCarActivity;
import com.ixrorix.cxql.activity.AddCarPeoInfoActivity;
import com.ixrorix.cxql.activity.MainActivity;
import com.ixrorix.cxql.activity.MainTabHostActivity;
import com.ixrorix.cxql.activity.MessageCenterTabActivity;
import com.ixrorix.cxql.activity.MessageDetailActivity;
import com.ixrorix.cxql.activity.MessageDetailTVActivity;
import com.ixrorix.cxql.activity.SettingActivity;
import com.ixrorix.cxql.activity.SettingBdsjhActivity;
import com.ixrorix.cxql.activity.SettingYjfkActivity;
import com.ixrorix.cxql.activity.SplashActivity;
import com.ixrorix.cxql.server.DownLoadApkService;
import com.ixrorix.cxql.server.PushService;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.vo.MessageVO;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Guide, settings, bind phone, feedback, message centre and push, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private Application app;
    /**
     * Its baseUrl builds the expected download URL and its outDir locates the files the server
     * writes.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Clears both the mobile and the wifi network info, so connectivity lookups report no network.
     * It has to run before the activity under test is built for that activity's offline path to be
     * taken.
     */
    static void offline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Sets the field's text directly, ready for a later click or submit to read.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The code the stand-in last sent to this mobile (its sms.txt: time|mobile|code). */
    private String smsCode(String mobile) throws Exception {
        // Each line has the form time|mobile|code, and lastIndexOf picks the newest line for this
        // number. The offset skips the mobile's length plus its two bars, which lands on the code.
        // For an 11-digit mobile found at index 20, at is 20 + 11 + 2 = 33, and the code is read
        // from 33 to 39. This assumes the code is six characters long.
        String sms = Files.readString(server.outDir().resolve("sms.txt"));
        int at = sms.lastIndexOf("|" + mobile + "|") + mobile.length() + 2;
        return sms.substring(at, at + 6);
    }

    /**
     * Saves the message straight into FinalDb, using the title as the id, so titles must differ
     * within a test. The redundancy value decides the tab: in these tests "1" lands in the first
     * tab, "2" in the second and "3_3" in the third.
     */
    private MessageVO message(String title, String redundancy) {
        MessageVO m = new MessageVO();
        m.setId(title);
        m.setTitle(title);
        m.setTime("2026-01-01 08:00:00");
        m.setSummary(title + "的内容");
        m.setRedundancy(redundancy);
        FinalDb.create(app, "cxql", true, 1, null).save(m);
        return m;
    }

    @Test
    public void guideShowsThreeThemedPagesAndCloseOpensTheTabHost() {
        SplashActivity guide = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        // The pager holds four pages. Moving to item 3 and idling lays out the last page, which is
        // where the close button shows.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("违章高发，早知道", ((TextView) pager.findViewById(R.id.sz_tip)).getText().toString());
        pager.setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View close = pager.findViewById(R.id.close_btn);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // When the guide is opened from a plain launch, close opens the tab host and finishes the
        // guide.
        assertEquals(MainTabHostActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void guideFromSettingsClosesBackToSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_yindao_layout);
        // The guide is built from the intent that settings sent, so it knows it came from
        // settings. Closing then only finishes it and starts nothing, and back finishes it as
        // well.
        Intent toGuide = shadowOf(setting).getNextStartedActivity();
        SplashActivity guide = Robolectric.buildActivity(SplashActivity.class, toGuide).setup().visible().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        pager.setCurrentItem(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.findViewById(R.id.close_btn).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(null, shadowOf(guide).getNextStartedActivity());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, toGuide).setup().visible().get();
        // Back is sent as a down event followed by an up event, the way a real key press arrives.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheCarAndLicenceScreensWithNoType() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_xgclxx_layout);
        Intent car = shadowOf(setting).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), car.getComponent().getClassName());
        // Unlike the home tiles, these rows start the screens with no "type" extra.
        assertFalse(car.hasExtra("type"));
        click(setting, R.id.setting_xgjzxx_layout);
        Intent licence = shadowOf(setting).getNextStartedActivity();
        assertEquals(AddCarPeoInfoActivity.class.getName(), licence.getComponent().getClassName());
        assertFalse(licence.hasExtra("type"));
    }

    @Test
    public void settingsUpdateCheckOffersTheNewerVersionAndDownloadsIt() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_update_layout);
        Jobs.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，请更新！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent download = shadowOf(setting).getNextStartedService();
        assertEquals(DownLoadApkService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/apk/cxql_2.apk", download.getStringExtra("url"));
        assertEquals(2, download.getIntExtra("versionCode", 0));
    }

    @Test
    public void settingsUpdateCheckOnTheNewestVersionSaysSo() throws Exception {
        // Setting the installed version code to 2, the same version the backend offers in the test
        // above, makes the check end in the up-to-date toast with no dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(2);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.setting_update_layout);
        Jobs.waitFor(() -> "您的版本已是最新版本".equals(toast()));
        // Robolectric clears the recorded latest dialog between tests, so null here means this
        // check raised none.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bindPhoneSendsACodeCountsDownAndBindsWithTheRightCode() throws Exception {
        SettingBdsjhActivity bind = Robolectric.buildActivity(SettingBdsjhActivity.class).setup().get();
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.main_title)).getText().toString());
        type(bind, R.id.phone_input, "13912345678");
        click(bind, R.id.yzm_button);
        Jobs.waitFor(() -> "验证码发送成功，请注意查收！".equals(toast()));
        TextView button = (TextView) bind.findViewById(R.id.yzm_button);
        // The button's text counts down in seconds, and the regex accepts 100 to 119 s, for
        // example "发送验证码>118s". The wait therefore ends early in the countdown while the button is
        // still disabled.
        Jobs.waitFor(() -> button.getText().toString().matches("发送验证码>1[01][0-9]s"));
        assertFalse(button.isEnabled());
        // A click during the countdown is refused with the too-frequent toast.
        click(bind, R.id.yzm_button);
        assertEquals("您操作的太频繁,请休息下!", toast());

        // The code is taken from what the server recorded for this number, so the submit uses the
        // real code.
        String code = smsCode("13912345678");
        type(bind, R.id.yzm_code, code);
        // submit is called directly with a null view instead of through a button click.
        bind.submit(null);
        assertEquals("绑定成功", toast());
        assertTrue(bind.isFinishing());
        assertEquals("13912345678", app.getSharedPreferences("cxql0015", 0).getString("cxql0015", ""));
        // A successful bind stores the number under "cxql0015" and starts PushService.
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bindPhoneRefusesAWrongOrEmptyCodeAndABadNumber() throws Exception {
        SettingBdsjhActivity bind = Robolectric.buildActivity(SettingBdsjhActivity.class).setup().get();
        // A seven-digit number is rejected by the format check.
        type(bind, R.id.phone_input, "1391234");
        click(bind, R.id.yzm_button);
        assertEquals("请检查您输入的手机号!", toast());
        type(bind, R.id.phone_input, "13912345679");
        click(bind, R.id.yzm_button);
        Jobs.waitFor(() -> "验证码发送成功，请注意查收！".equals(toast()));
        bind.submit(null);
        assertEquals("请输入验证码！", toast());
        // Picks a code that is sure to differ from the one sent: "000000", or "111111" when the
        // real code is "000000".
        type(bind, R.id.yzm_code, "000000".equals(smsCode("13912345679")) ? "111111" : "000000");
        bind.submit(null);
        assertEquals("绑定失败，请检查重新输入！", toast());
        // Changing the number after a code was sent for another number gets the mismatch message,
        // whatever the code field holds.
        type(bind, R.id.phone_input, "13912345670");
        bind.submit(null);
        assertEquals("手机号格式不正确，或者与刚填写绑定的手机号不一致!", toast());
        // None of the refused attempts stores a number, and the screen stays open.
        assertEquals("", app.getSharedPreferences("cxql0015", 0).getString("cxql0015", ""));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        SettingYjfkActivity feedback = Robolectric.buildActivity(SettingYjfkActivity.class).setup().get();
        type(feedback, R.id.yjfk_input, "希望增加违章缴费功能");
        type(feedback, R.id.lxfs_input, "13800138000");
        feedback.submit(null);
        Jobs.waitFor(() -> "感谢您的宝贵意见，谢谢！".equals(toast()));
        assertTrue(feedback.isFinishing());
        // The server records the contact followed by "|" and the feedback text.
        String stored = Files.readString(server.outDir().resolve("feedback.txt"));
        assertTrue(stored.contains("13800138000|"));
        assertTrue(stored.contains("希望增加违章缴费功能"));
    }

    @Test
    public void feedbackRefusesEmptyTextAndABadContact() {
        SettingYjfkActivity feedback = Robolectric.buildActivity(SettingYjfkActivity.class).setup().get();
        type(feedback, R.id.lxfs_input, "13800138000");
        // An empty suggestion is refused first. The five-digit contact after it is refused by the
        // contact check.
        feedback.submit(null);
        assertEquals("请填写需求或建议", toast());
        type(feedback, R.id.yjfk_input, "建议");
        type(feedback, R.id.lxfs_input, "12345");
        feedback.submit(null);
        assertEquals("您输入的手机号不正确", toast());
        assertFalse(feedback.isFinishing());
    }

    /**
     * Collects every ListView under root, depth first, without looking inside a ListView itself.
     */
    private static List<ListView> lists(View root) {
        List<ListView> found = new ArrayList<ListView>();
        if (root instanceof ListView) {
            found.add((ListView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(lists(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /** The three pages' lists, in tab order. */
    private static ListView[] tabs(MessageCenterTabActivity centre) {
        ListView[] byTab = new ListView[3];
        for (ListView list : lists(centre.findViewById(R.id.msgViewPager))) {
            android.widget.Adapter a = list.getAdapter();
            int tab = a instanceof com.ixrorix.cxql.adapter.NoticeListAdapter ? 1
                    : a instanceof com.ixrorix.cxql.adapter.MessageCardAdapter ? 0 : 2;
            byTab[tab] = list;
        }
        return byTab;
    }

    @Test
    public void messageCentreFetchesBothTypesAndShowsStoredSystemMessages() {
        message("年检提醒", "3_3");
        MessageCenterTabActivity centre = Robolectric.buildActivity(MessageCenterTabActivity.class).setup().visible().get();
        ListView[] tabs = tabs(centre);
        // The backend supplies six rows for the first tab and four for the second. The third tab
        // shows only the single stored "3_3" message.
        Jobs.waitFor(() -> tabs[0].getAdapter().getCount() == 6 && tabs[1].getAdapter().getCount() == 4);
        assertEquals("新版机动车驾驶证申领和使用规定解读", ((MessageVO) tabs[0].getAdapter().getItem(0)).getTitle());
        assertEquals("系统维护通知", ((MessageVO) tabs[1].getAdapter().getItem(0)).getTitle());
        assertEquals(1, tabs[2].getAdapter().getCount());

        ((ViewPager) centre.findViewById(R.id.msgViewPager)).setCurrentItem(1);
        // Selecting page 1 of the pager also checks the matching radio button.
        assertTrue(((android.widget.RadioButton) centre.findViewById(R.id.msgRadio1)).isChecked());
        // Idling lays out the second page, so getChildAt(0) returns a row view that can be
        // clicked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        tabs[1].performItemClick(tabs[1].getChildAt(0), 0, 0);
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(MessageDetailTVActivity.class.getName(), detail.getComponent().getClassName());
        MessageDetailTVActivity shown = Robolectric.buildActivity(MessageDetailTVActivity.class, detail).setup().get();
        assertTrue(((TextView) shown.findViewById(R.id.msg_detail_tv)).getText().toString().startsWith("本周日凌晨"));
    }

    @Test
    public void messageCentreOfflineShowsTheStoredRows() {
        message("旧法规", "1");
        message("旧通知", "2");
        // With the network marked as down before the activity is built, the centre lists only the
        // stored rows, "1" in the first tab and "2" in the second, and shows the no_net string as
        // a toast.
        offline(app);
        MessageCenterTabActivity centre = Robolectric.buildActivity(MessageCenterTabActivity.class).setup().visible().get();
        ListView[] tabs = tabs(centre);
        assertEquals(1, tabs[0].getAdapter().getCount());
        assertEquals("旧法规", ((MessageVO) tabs[0].getAdapter().getItem(0)).getTitle());
        assertEquals("旧通知", ((MessageVO) tabs[1].getAdapter().getItem(0)).getTitle());
        assertEquals(app.getString(R.string.no_net), toast());
        tabs[0].performItemClick(tabs[0].getChildAt(0), 0, 0);
        // A row in the first tab opens MessageDetailActivity, while a row in the second tab opened
        // MessageDetailTVActivity in the test above.
        assertEquals(MessageDetailActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launchBindsPushStoresTheChannelAndSendsIt() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Idling lets the launcher's push binding store a user id and a channel id under
        // "cxql0016".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String userId = app.getSharedPreferences("cxql0016", 0).getString("cxql0021", "");
        String channelId = app.getSharedPreferences("cxql0016", 0).getString("cxql0022", "");
        assertFalse(userId.isEmpty() || channelId.isEmpty());
        Intent start = shadowOf(app).getNextStartedService();
        // Skips the recorded service starts until it reaches the PushService intent.
        while (!PushService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        // Running that command sends both ids to the server. The server appends a line that holds
        // "bind", the channel id and the user id, and the wait below looks for that line.
        Robolectric.buildService(PushService.class, start).create().startCommand(0, 1);
        Path bindings = server.outDir().resolve("push_bindings.txt");
        Jobs.waitFor(() -> Files.exists(bindings)
                && Files.readString(bindings).contains("|bind|ChannelId=" + channelId + "|UserId=" + userId + "|"));
    }

    @Test
    public void pushedMessageIsStoredNotifiedAndOpensItsDetail() throws Exception {
        // A status of "0" and a desc object carrying the message fields, with redundancy "3_3",
        // the same value the stored third-tab messages use.
        String payload = "{\"status\":\"0\",\"desc\":{\"title\":\"驾驶证即将到期\",\"time\":\"2026-12-01 09:00:00\","
                + "\"summary\":\"请在到期前换证\",\"redundancy\":\"3_3\"}}";
        // Broadcasting the receiver's message action with the payload as its extra delivers it to
        // the app's registered receiver, as a real push would.
        app.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_MESSAGE)
                .putExtra(FrontiaPushMessageReceiver.EXTRA_MESSAGE, payload));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<MessageVO> stored = FinalDb.create(app, "cxql", true, 1, null).findAll(MessageVO.class);
        assertEquals(1, stored.size());
        assertEquals("驾驶证即将到期", stored.get(0).getTitle());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted with id 0, and its text is the message title.
        Notification n = shadowOf(nm).getNotification(0);
        assertNotNull(n);
        assertEquals("驾驶证即将到期", shadowOf(n).getContentText().toString());
        // The saved intent inside the notification's content PendingIntent opens
        // MessageDetailTVActivity. Building that activity from it shows the summary as the detail
        // text.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageDetailTVActivity.class.getName(), open.getComponent().getClassName());
        MessageDetailTVActivity detail = Robolectric.buildActivity(MessageDetailTVActivity.class, open).setup().get();
        assertEquals("请在到期前换证", ((TextView) detail.findViewById(R.id.msg_detail_tv)).getText().toString());
    }
}
