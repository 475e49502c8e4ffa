/*
 * Reads the JSONObject in the message and stops PushService only when status is "0". Any other
 * status leaves the service running, and an exception is only printed.
 */
package com.ixrorix.cxql.server;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

class PushHandler extends Handler {
    final PushService service;

    PushHandler(PushService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            JSONObject jsonObject = (JSONObject) msg.obj;

            if ("0".equals(jsonObject.getString("status"))) {
                service.stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
