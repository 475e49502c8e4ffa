/*
 * On confirm, starts DownLoadApkService with the apk URL and latest version code that
 * SettingVersionHandler stored on the activity.
 */
package com.ixrorix.cxql.activity;

import android.content.DialogInterface;

import com.ixrorix.cxql.server.DownLoadApkService;

class SettingUpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingUpdateConfirmListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // setClass changes the activity's shared intent object, so its target class and extras are
        // overwritten on each confirm.
        activity.startService(activity.intent.setClass(activity, DownLoadApkService.class)
                .putExtra("url", activity.apkUrl).putExtra("versionCode", activity.latestVersionCode));
    }
}
