/*
 * Launches MainTabHostActivity and finishes MainActivity, so back navigation does not return to
 * it.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;

class MainTabStartRunnable implements Runnable {
    final MainActivity activity;

    MainTabStartRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void run() {
        activity.startActivity(new Intent(activity, com.ixrorix.cxql.activity.MainTabHostActivity.class));
        activity.finish();
    }
}
