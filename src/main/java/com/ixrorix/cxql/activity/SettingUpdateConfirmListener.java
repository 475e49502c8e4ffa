package com.ixrorix.cxql.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixrorix.cxql.server.DownLoadApkService;

class SettingUpdateConfirmListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingUpdateConfirmListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        SettingActivity settingactivity = activity;
        Intent intent = activity.intent;
        Intent intent1 = intent.setClass(activity, DownLoadApkService.class);
        Intent intent2 = intent1.putExtra("url", activity.phoneNumber);
        Intent intent3 = intent2.putExtra("versionCode", activity.mode);
        settingactivity.startService(intent3);
    }
}
