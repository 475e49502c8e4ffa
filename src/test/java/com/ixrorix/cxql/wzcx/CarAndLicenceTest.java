/*
 * Drives AddCarActivity and AddCarPeoInfoActivity through their views against BackendServer. It
 * checks the rows they save in the cxql FinalDb, the toast they show and the activity they start
 * next. Each case fills two fields and taps the title's right button; when the server must answer,
 * it polls with Jobs.waitFor. ViolationScreensTest reuses addCar to set up its car.
 */
package com.ixrorix.cxql.wzcx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.AddCarActivity;
import com.ixrorix.cxql.activity.AddCarPeoInfoActivity;
import com.ixrorix.cxql.activity.DqtxActivity;
import com.ixrorix.cxql.activity.JzjfActivity;
import com.ixrorix.cxql.activity.WzcxNewActivity;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.CarPeoInfoVO;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: adding a car and a driving licence from their screens. */
@RunWith(RobolectricTestRunner.class)
public class CarAndLicenceTest {
    private FinalDb db;

    /**
     * Robolectric gives each test a fresh application, so the database starts empty, while start()
     * keeps one server for the whole JVM.
     */
    @Before
    public void setUp() {
        Jobs.startBackend();
        db = FinalDb.create(RuntimeEnvironment.getApplication(), "cxql", true, 1, null);
    }

    /** Types plate and frame number, taps 完成; returns the screen. */
    static AddCarActivity addCar(int type, String plate, String frame) {
        // The type extra is passed through as given, and the screen's next step depends on it; the
        // tests use 10007, 10011 and -1.
        AddCarActivity a = Robolectric.buildActivity(AddCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCarActivity.class).putExtra("type", type)).setup().get();
        ((EditText) a.findViewById(R.id.chepai)).setText(plate);
        ((EditText) a.findViewById(R.id.cheShibieLast6)).setText(frame);
        // The click only starts the check; the reply arrives later on the main looper, so callers
        // wait afterwards.
        a.findViewById(R.id.title_right_btn).performClick();
        return a;
    }

    /**
     * A one-element array lets the lambda keep the intent it got, since getNextStartedActivity
     * removes it and a second call would return null.
     */
    private static Intent waitForNext(Activity a) {
        Intent[] next = new Intent[1];
        Jobs.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void validCarIsStoredWithItsViolationsAndOpensNewViolations() {
        // Typed in lower case, the plate is expected to be stored as A12345.
        AddCarActivity a = addCar(10007, "a12345", "123456");
        Intent next = waitForNext(a);

        assertEquals(WzcxNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
        List<CarInfoVO> cars = db.findAll(CarInfoVO.class);
        assertEquals(1, cars.size());
        assertEquals("A12345", cars.get(0).getHPHM());
        // YXQZ comes from the server's car record, not from anything typed.
        assertEquals("2027-06-30", cars.get(0).getYXQZ());
        // The eight saved violations are read newest first, and the newest is still unread ("0").
        List<WeiZhangInfoVO> rows = db.findAll(WeiZhangInfoVO.class, "WFSJ desc");
        assertEquals(8, rows.size());
        assertEquals("0", rows.get(0).getIsLook());
        String checkTime = a.getSharedPreferences("cxql0009", Context.MODE_PRIVATE).getString("cxql0025", "");
        // The time under cxql0025 in the cxql0009 preferences must sort after the newest violation
        // time; compareTo orders them as plain strings of the same date format.
        assertTrue(checkTime.compareTo(rows.get(0).getWFSJ()) > 0);
    }

    @Test
    public void emptyPlateOrFrameIsRefused() {
        // No server round trip is involved, so the toast is already the latest one right after the
        // click.
        AddCarActivity a = addCar(10007, "", "123456");
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
        // A single space is refused like an empty field, so the frame number is checked after
        // trimming.
        addCar(10007, "A12345", " ");
        assertEquals("请输入车身识别号后6位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void unknownCarGetsTheErrorMessage() {
        // This plate and frame pair is unknown to the server, so only the error toast appears and
        // no car is saved.
        addCar(10007, "A99999", "000000");
        Jobs.waitFor(() -> "验证有误，请核实您填写的信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(db.findAll(CarInfoVO.class).isEmpty());
    }

    @Test
    public void reminderTypeWithoutLicenceAsksForTheLicenceFirst() {
        // Type 10011 with no licence stored leads to the licence screen, passing type 10012 on to
        // it.
        Intent next = waitForNext(addCar(10011, "B56789", "987654"));
        assertEquals(AddCarPeoInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(10012, next.getIntExtra("type", 0));
    }

    private static AddCarPeoInfoActivity addLicence(int type, String jszh, String dabh) {
        AddCarPeoInfoActivity a = Robolectric.buildActivity(AddCarPeoInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCarPeoInfoActivity.class).putExtra("type", type)).setup().get();
        ((EditText) a.findViewById(R.id.jiashizhengNum)).setText(jszh);
        ((EditText) a.findViewById(R.id.dangAnhaoLast6)).setText(dabh);
        a.findViewById(R.id.title_right_btn).performClick();
        return a;
    }

    @Test
    public void validLicenceIsStoredAndOpensPointsOrReminders() {
        // Type 10010 leads to JzjfActivity, and LJJF is 3 from the server's record.
        Intent next = waitForNext(addLicence(10010, "370102198805123456", "123456"));
        assertEquals(JzjfActivity.class.getName(), next.getComponent().getClassName());
        List<CarPeoInfoVO> licences = db.findAll(CarPeoInfoVO.class);
        assertEquals(1, licences.size());
        assertEquals("3", licences.get(0).getLJJF());

        // The same licence with the full 12-digit DABH leads to DqtxActivity, and the count stays
        // 1, so the second save does not add a row.
        next = waitForNext(addLicence(10012, "370102198805123456", "370100123456"));
        assertEquals(DqtxActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, db.findAll(CarPeoInfoVO.class).size());
    }

    @Test
    public void emptyLicenceFieldsAreRefused() {
        // Each empty field has its own toast, and nothing is started in either case.
        addLicence(10010, "", "123456");
        assertEquals("请输入驾驶证号", ShadowToast.getTextOfLatestToast());
        AddCarPeoInfoActivity a = addLicence(10010, "370102198805123456", "");
        assertEquals("请输入档案编号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
