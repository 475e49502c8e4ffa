/*
 * Exercises three background services under Robolectric against the backend started by
 * Jobs.startBackend: the cut-off date check, the car refresh and the licence refresh. Each test
 * starts from one car row that setUp saves into the FinalDb database "cxql". It then starts a
 * service command and asserts on rows that the service writes into that database, or on the
 * broadcast it sends. Results are not in place when startCommand returns, so most assertions are
 * gated on a Jobs.waitFor condition.
 */
package com.ixrorix.cxql.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.vo.CarInfoVO;
import com.ixrorix.cxql.vo.CarPeoInfoVO;
import com.ixrorix.cxql.vo.DateValidTimeVO;
import com.ixrorix.cxql.vo.WeiZhangInfoVO;

import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three background refreshes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRefreshTest {
    private Application app;
    private FinalDb db;

    @Before
    public void setUp() {
        Jobs.startBackend();
        app = RuntimeEnvironment.getApplication();
        // The assertions read rows back through this handle, so they only see what the services
        // write if the services use the same database name.
        db = FinalDb.create(app, "cxql", true, 1, null);
        CarInfoVO car = new CarInfoVO();
        car.setId("car-1");
        car.setHPHM("A12345");
        car.setHPZL("02");
        car.setCLSBDH("123456");
        car.setYXQZ("2020-01-01");
        db.save(car);
    }

    /**
     * Uses a fixed id, so the test holds a single cut-off row whose date it controls.
     */
    private void saveCutOff(String date) {
        DateValidTimeVO cutOff = new DateValidTimeVO();
        cutOff.setId("date-1");
        cutOff.setIN_DATE(date);
        db.save(cutOff);
    }

    @Test
    public void newCutOffDateFetchesAndStoresTheCarsViolations() {
        // A date this early differs from whatever the backend reports, so the service takes its
        // fetch path. The later compareTo check works because "yyyy-MM-dd" strings sort in the
        // same order as the dates.
        saveCutOff("2000-01-01");
        Robolectric.buildService(GetDateValidTimeService.class).create().startCommand(0, 1);

        Jobs.waitFor(() -> !db.findAll(WeiZhangInfoVO.class).isEmpty());
        // Sorted newest first on WFSJ, so rows.get(0) is the newest violation, used below for the
        // checked time.
        List<WeiZhangInfoVO> rows = db.findAll(WeiZhangInfoVO.class, "WFSJ desc");
        assertTrue(rows.size() >= 5);
        for (WeiZhangInfoVO row : rows) {
            // Every fetched row is stored with isLook "0".
            assertEquals("0", row.getIsLook());
        }
        assertTrue(db.findAll(DateValidTimeVO.class).get(0).getIN_DATE().compareTo("2000-01-01") > 0);
        Jobs.waitFor(() -> !shadowOf(app).getBroadcastIntents().isEmpty());
        Intent update = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.ixrorix.updateUI", update.getAction());
        assertTrue(update.getBooleanExtra("needUpdate", false));
        String newest = rows.get(0).getWFSJ();
        String checked = app.getSharedPreferences("cxql0009", 0).getString("cxql0025", "");
        // The checked time must share its first 17 characters with the newest violation time,
        // which is everything up to the seconds, and must still compare greater. For example,
        // newest "2025-03-01 08:00:00" with checked "2025-03-01 08:00:01" passes, but checked
        // "2025-03-01 08:01:00" fails the prefix check.
        assertEquals(newest.substring(0, 17), checked.substring(0, 17));
        assertTrue(checked.compareTo(newest) > 0);
    }

    @Test
    public void unchangedCutOffDateFetchesNothing() throws Exception {
        // No cut-off row is saved first, so the first run only records the backend's date and, as
        // the last assertion shows, stores no violations.
        Robolectric.buildService(GetDateValidTimeService.class).create().startCommand(0, 1);
        Jobs.waitFor(() -> db.findAll(DateValidTimeVO.class).size() == 1);
        String cutOff = db.findAll(DateValidTimeVO.class).get(0).getIN_DATE();

        Robolectric.buildService(GetDateValidTimeService.class).create().startCommand(0, 2);
        // The second run leaves nothing to wait for, so the test sleeps and then drains the main
        // looper before checking that the stored date is unchanged.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(cutOff, db.findAll(DateValidTimeVO.class).get(0).getIN_DATE());
        assertTrue(db.findAll(WeiZhangInfoVO.class).isEmpty());
    }

    @Test
    public void carRefreshReplacesTheStoredCar() {
        Robolectric.buildService(UpdateJidongcheService.class).create().startCommand(0, 1);

        // The refresh shows up as the stored row's id changing from "car-1". The plate stays the
        // same, the expiry date becomes the backend's, and the row count stays at one, so the old
        // row is replaced rather than added to.
        Jobs.waitFor(() -> !"car-1".equals(db.findAll(CarInfoVO.class).get(0).getId()));
        List<CarInfoVO> cars = db.findAll(CarInfoVO.class);
        assertEquals(1, cars.size());
        assertEquals("A12345", cars.get(0).getHPHM());
        assertEquals("2027-06-30", cars.get(0).getYXQZ());
    }

    @Test
    public void licenceRefreshUpdatesThePoints() {
        CarPeoInfoVO licence = new CarPeoInfoVO();
        licence.setId("licence-1");
        licence.setJSZH("370303198512078812");
        licence.setDABH("370300112233");
        licence.setLJJF("0");
        db.save(licence);

        Robolectric.buildService(UpdateJizhengService.class).create().startCommand(0, 1);

        // LJJF goes from "0" to "9" while the count stays at one, so the licence row is updated in
        // place.
        Jobs.waitFor(() -> "9".equals(db.findAll(CarPeoInfoVO.class).get(0).getLJJF()));
        assertEquals(1, db.findAll(CarPeoInfoVO.class).size());
    }
}
