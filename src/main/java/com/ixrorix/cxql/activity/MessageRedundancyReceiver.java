/*
 * Switches the message center's pager to the tab named in a broadcast MessageVO's redundancy
 * string.
 */
package com.ixrorix.cxql.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrorix.cxql.util.NetworkUtil;
import com.ixrorix.cxql.vo.MessageVO;

public class MessageRedundancyReceiver extends BroadcastReceiver {
    final MessageCenterTabActivity activity;

    public MessageRedundancyReceiver(MessageCenterTabActivity messagecentertabactivity) {
        activity = messagecentertabactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry a MessageVO under "vo"; without it messagevo is null and
        // getRedundancy throws.
        MessageVO messagevo = (MessageVO) intent.getSerializableExtra("vo");
        String s = messagevo.getRedundancy();
        if (NetworkUtil.isNotEmpty(s)) {
            // The part before '_' is the 1-based tab to show.
            if (s.contains("_"))
                s = s.split("_")[0];
            // Example: "2_17" is cut to "2" and selects page index 1; a non-numeric prefix throws
            // NumberFormatException.
            int i = Integer.valueOf(s).intValue();
            activity.viewPager.setCurrentItem(i - 1);
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
