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
        android.content.SharedPreferences sharedpreferences = activity.getSharedPreferences("cxql0003", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        String s = String.valueOf(activity.getVersionCode(activity.appContext));
        editor.putString("cxql0003", s);
        editor.commit();
        android.content.SharedPreferences sharedpreferences1 = activity.getSharedPreferences("cxql0016", Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor1 = sharedpreferences1.edit();
        editor1.putBoolean("cxql0016", true);
        editor1.commit();
        android.content.Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
