/*
 * Walks the three levels of the accident guide: FindSgclActivity lists accident types,
 * FindSgclSecondActivity lists one type's steps and FindSgclThridActivity shows one step's text.
 * Each level is built from the intent the previous one started, taken from Robolectric's
 * started-activity queue, so the extras passed between levels are exercised as in the app. The
 * test expects a step whose name holds a number in parentheses to start a dial intent instead of
 * opening the next level.
 */
package com.ixrorix.cxql.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.FindSgclActivity;
import com.ixrorix.cxql.activity.FindSgclSecondActivity;
import com.ixrorix.cxql.activity.FindSgclThridActivity;
import com.ixrorix.cxql.adapter.JsonTreeAdapter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The accident guide: type, its steps, one step's text. */
@RunWith(RobolectricTestRunner.class)
public class AccidentGuideTest {

    /**
     * Inflates a fresh row at the adapter position, which counts header rows, and reads its
     * listview_txt label.
     */
    static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.listview_txt))
                .getText().toString();
    }

    @Test
    public void choosingAnAccidentTypeShowsItsStepsAndAStepItsText() throws Exception {
        FindSgclActivity types = Robolectric.buildActivity(FindSgclActivity.class).setup().get();
        ListView typeList = types.findViewById(R.id.sgcl_list);
        assertEquals("紧急救援", text(typeList, 3));
        typeList.performItemClick(null, 0, 0); // section header: nothing happens
        assertNull(shadowOf(types).getNextStartedActivity());
        // The click is made with a null view, so the handlers are expected to rely only on the
        // position.
        typeList.performItemClick(null, 3, 3);

        FindSgclSecondActivity steps = Robolectric.buildActivity(FindSgclSecondActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        assertEquals("紧急救援", ((TextView) steps.findViewById(R.id.title)).getText().toString());
        ListView stepList = steps.findViewById(R.id.ljechulifangshi_list_id);
        assertEquals(3, stepList.getAdapter().getCount());
        assertEquals("有人受伤先救人", text(stepList, 0));

        // Clicking a step also queues an intent, which is read straight away so the next click's
        // intent is the one taken below.
        stepList.performItemClick(null, 2, 2); // "报警电话(122)" dials
        Intent dial = shadowOf(steps).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:122", dial.getDataString());

        stepList.performItemClick(null, 0, 0);
        ActivityController<FindSgclThridActivity> c = Robolectric.buildActivity(FindSgclThridActivity.class,
                shadowOf(steps).getNextStartedActivity());
        FindSgclThridActivity step = c.setup().get();
        assertEquals("有人受伤先救人", ((TextView) step.findViewById(R.id.title)).getText().toString());
        assertEquals("有人受伤时先拨打120急救电话，不要随意搬动伤员。",
                ((TextView) step.findViewById(R.id.texts)).getText().toString());

        // The new adapter is not kept in a variable; the test relies on its constructor installing
        // it on stepList, so the click below reaches this single item.
        new JsonTreeAdapter(steps, new JSONArray("[{\"name\":\"1)报警电话(122)\",\"hasChild\":\"0\"}]"), stepList);
        stepList.performItemClick(null, 0, 0); // a ")" before the "(" still dials the number in them
        assertEquals("tel:122", shadowOf(steps).getNextStartedActivity().getDataString());
    }
}
