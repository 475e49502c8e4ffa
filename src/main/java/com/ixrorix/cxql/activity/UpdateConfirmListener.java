/*
 * On confirm, stops banner auto-scrolling and starts DownLoadApkService with the apk URL and
 * latest version code stored on the home activity.
 */
package com.ixrorix.cxql.activity;

import android.content.DialogInterface;

import com.ixrorix.cxql.server.DownLoadApkService;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    UpdateConfirmListener(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Removing the pending task breaks the chain in which BannerAutoScroller reposts itself
        // every five seconds.
        activity.handler.removeCallbacks(activity.autoScrollTask);
        // setClass changes the activity's shared intent object, so its target class and extras are
        // overwritten on each confirm.
        activity.startService(activity.intent.setClass(activity, DownLoadApkService.class)
                .putExtra("url", activity.apkUrl).putExtra("versionCode", activity.latestVersionCode));
    }
}
