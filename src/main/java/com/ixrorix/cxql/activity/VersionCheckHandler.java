/*
 * Handles the automatic version check on the home screen. On status "0" it stores the version code
 * and download path from the "desc" array on the activity. It shows the update dialog when that
 * version is newer. Unlike the settings check, it shows nothing when the app is current or when
 * parsing fails.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckHandler extends Handler {
    final HomeActivity activity;

    VersionCheckHandler(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            JSONObject jsonobject = (JSONObject) message.obj;
            if (jsonobject.getString("status").equals("0")) {
                JSONArray jsonarray1 = jsonobject.getJSONArray("desc");
                // Each entry overwrites the previous one, so the last entry decides; with an empty
                // array the earlier latestVersionCode is compared.
                for (int i = 0; i < jsonarray1.length(); i++) {
                    JSONObject jsonobject1 = jsonarray1.getJSONObject(i);
                    activity.latestVersionCode = jsonobject1.getInt("version");
                    activity.apkUrl = jsonobject1.getString("path");
                }

                // Offer the update only when the server reports a newer version code.
                if (activity.latestVersionCode - activity.installedVersionCode > 0) {
                    activity.showUpdateDialog(activity);
                }
            }
        } catch (JSONException e) {
            // JSON errors are only logged.
            e.printStackTrace();
        }
    }
}
