/*
 * Refreshes the home activity's stats when a broadcast carries needUpdate as true; a missing extra
 * counts as false, so nothing happens.
 */
package com.ixrorix.cxql.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateBroadcastReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    public UpdateBroadcastReceiver(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("needUpdate", false))
            activity.refreshStats();
    }
}
