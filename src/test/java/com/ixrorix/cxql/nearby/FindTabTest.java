/*
 * Opens the Find tab and clicks each of its four rows in turn, checking which activity each row
 * starts.
 */
package com.ixrorix.cxql.nearby;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.FindActivity;
import com.ixrorix.cxql.activity.FindSgclActivity;
import com.ixrorix.cxql.activity.MaintenanceAlertActivity;
import com.ixrorix.cxql.activity.OtherBeforeMistakeActivity;
import com.ixrorix.cxql.activity.WbLkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Find tab's four rows. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    @Test
    public void rowsOpenMicroblogRadarAccidentGuideAndMaintenance() {
        FindActivity a = Robolectric.buildActivity(FindActivity.class).setup().get();
        ListView list = a.findViewById(R.id.find_list);
        assertEquals(4, list.getAdapter().getCount());
        Class<?>[] next = {WbLkActivity.class, OtherBeforeMistakeActivity.class, FindSgclActivity.class,
                MaintenanceAlertActivity.class};
        // Each click's intent is taken from the queue immediately, so the order of next must match
        // the row order.
        for (int i = 0; i < next.length; i++) {
            list.performItemClick(null, i, i);
            assertEquals(next[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
