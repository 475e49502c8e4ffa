/*
 * Cancel handler for the settings screen's update dialog; it takes no action.
 */
package com.ixrorix.cxql.activity;

import android.content.DialogInterface;

class SettingUpdateCancelListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    SettingUpdateCancelListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
