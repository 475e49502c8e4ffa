/*
 * Completes first-run setup. It copies a raw resource to a file and stores the current version
 * code and a first-run-done flag in preferences. It then opens SplashActivity and finishes
 * MainActivity.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.content.Intent;

class FirstRunFinishRunnable implements Runnable {
    final MainActivity activity;

    FirstRunFinishRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void run() {
        activity.copyRawResourceToFile();
        // Both preference writes use commit, so they are saved before the next activity starts.
        activity.getSharedPreferences("cxql0003", Context.MODE_PRIVATE).edit()
                .putString("cxql0003", String.valueOf(activity.getVersionCode(activity.appContext))).commit();
        activity.getSharedPreferences("cxql0016", Context.MODE_PRIVATE).edit().putBoolean("cxql0016", true).commit();
        activity.startActivity(new Intent(activity, SplashActivity.class));
        activity.finish();
    }
}
