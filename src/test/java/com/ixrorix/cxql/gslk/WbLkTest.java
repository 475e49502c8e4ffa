/*
 * Drives the traffic-microblog screens under Robolectric against the backend that
 * Jobs.startBackend brings up, checking both what the list shows and what the local FinalDb holds.
 * setUp opens the database by the name "cxql" before each test, so a test can read rows the
 * activity stored or seed rows it should find. names reads the account labels out of the
 * XListView, and both tests use it to compare the screen with the expected accounts.
 */
package com.ixrorix.cxql.gslk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.WbLkActivity;
import com.ixrorix.cxql.activity.WbLkOneActivity;
import com.ixrorix.cxql.support.Jobs;
import com.ixrorix.cxql.ui.XListView;
import com.ixrorix.cxql.vo.WeiBoLukVO;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Traffic microblog: accounts from navqWeiboList, kept in the local database; one account's posts. */
@RunWith(RobolectricTestRunner.class)
public class WbLkTest {
    /**
     * The tests rely on this handle seeing the same tables WbLkActivity writes to.
     */
    private FinalDb db;

    @Before
    public void setUp() {
        Jobs.startBackend();
        db = FinalDb.create(RuntimeEnvironment.getApplication(), "cxql", true, 1, null);
    }

    private static List<String> names(XListView list) {
        // The XListView's adapter is a HeaderViewListAdapter because of its pull header, so the
        // data rows come from the wrapped adapter, where index 0 is the first account rather than
        // the header.
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Each row is inflated fresh, with no recycled view, and only its user_name text is
            // read.
            names.add(((TextView) rows.getView(i, null, list).findViewById(R.id.user_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void accountsAreFetchedStoredAndOpenTheirPosts() {
        WbLkActivity a = Robolectric.buildActivity(WbLkActivity.class).setup().get();
        XListView list = a.findViewById(R.id.listView);
        // The adapter stays null until the request has answered, so this waits for that before
        // reading rows.
        Jobs.waitFor(() -> list.getAdapter() != null);
        List<String> names = names(list);
        assertEquals(5, names.size());
        assertTrue(names.contains("淄博交警")); // an account without posts is still listed
        // Five names are shown while the table holds nine WeiBoLukVO rows, so stored rows are not
        // one per account.
        assertEquals(9, db.findAll(WeiBoLukVO.class).size());

        int row = names.indexOf("山东高速") + 1; // the pull header is row 0
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals("山东高速", i.getStringExtra("name"));
        // The intent WbLkActivity started is fed straight into the next activity, so the extras it
        // carries are the ones WbLkOneActivity reads.
        WbLkOneActivity one = Robolectric.buildActivity(WbLkOneActivity.class, i).setup().get();
        assertEquals("山东高速", ((TextView) one.findViewById(R.id.main_title)).getText().toString());
        ListView posts = one.findViewById(R.id.message_list);
        assertEquals(3, posts.getAdapter().getCount());
        TextView newest = posts.getAdapter().getView(0, null, posts).findViewById(R.id.weibo_content);
        // Position 0 of the posts list is expected to be the newest post.
        assertTrue(newest.getText().toString().contains("G2京沪高速K425处施工结束"));
    }

    @Test
    public void pullToRefreshReplacesTheStoredAccounts() {
        WeiBoLukVO old = new WeiBoLukVO();
        old.setId("old-1");
        old.setUser("旧账号");
        old.setContent("旧内容");
        // Seeding a row before launch makes the activity show the stored accounts instead of
        // requesting them.
        db.save(old);
        // visible() attaches the window so the touch events below reach the list.
        WbLkActivity a = Robolectric.buildActivity(WbLkActivity.class).setup().visible().get();
        XListView list = a.findViewById(R.id.listView);
        assertEquals(List.of("旧账号"), names(list)); // cached, no request

        // Press at y=10, move to 200 and then 500, and release at 500: a 490-pixel downward drag
        // that the test expects to trigger the header's refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 500, 0));
        Jobs.waitFor(() -> names(list).size() == 5);
        // After the refresh the seeded account is gone, so a refresh replaces the stored accounts
        // rather than appending to them.
        assertTrue(!names(list).contains("旧账号"));
    }
}
