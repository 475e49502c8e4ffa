package com.ixrorix.cxql.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixrorix.cxql.server.DownLoadApkService;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    UpdateConfirmListener(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.handler.removeCallbacks(activity.autoScrollTask);
        Intent intent = activity.intent.setClass(activity, DownLoadApkService.class);
        Intent intent1 = intent.putExtra("url", activity.remoteInfo);
        Intent intent2 = intent1.putExtra("versionCode", activity.bannerIndex);
        activity.startService(intent2);
    }
}
