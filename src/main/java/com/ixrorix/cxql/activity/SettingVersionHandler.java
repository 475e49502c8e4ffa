/*
 * Handles a manual version check on the settings screen. On status "0" it takes the version and
 * download path from the "desc" array. It shows the update dialog if that version is newer than
 * the installed one, or a toast if not. JSON errors show a busy toast.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SettingVersionHandler extends Handler {
    final SettingActivity activity;

    SettingVersionHandler(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            JSONObject jsonobject1 = (JSONObject) message.obj;
            // Any status other than "0" is ignored without feedback.
            if (jsonobject1.getString("status").equals("0")) {
                JSONArray jsonarray1 = jsonobject1.getJSONArray("desc");
                // Each entry overwrites the previous one, so the last entry in "desc" wins; an
                // empty array leaves the earlier values in place.
                for (int i = 0; i < jsonarray1.length(); i++) {
                    JSONObject jsonobject2 = jsonarray1.getJSONObject(i);
                    activity.latestVersionCode = jsonobject2.getInt("version");
                    activity.apkUrl = jsonobject2.getString("path");
                }

                // Example: latest 12 and installed 11 give 1, which is above 0, so the dialog
                // opens; an equal or lower code shows the toast.
                if (activity.latestVersionCode - activity.installedVersionCode > 0) {
                    activity.showUpdateDialog(activity.dialogContext);
                } else {
                    activity.showToast("您的版本已是最新版本");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast("服务器繁忙，请稍后重试!");
        }
    }
}
