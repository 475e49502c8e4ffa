// Stand-in for the Baidu push SDK's PushManager: startWork answers as the push server's bind
// would, broadcasting a bind result (errorCode 0, app, user, channel and request ids made here)
// to the app's push receiver (FrontiaPushMessageReceiver, ACTION_RECEIVE, method "bind").
// The login type and key are accepted and ignored.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.Random;

public class PushManager {
    private static final Random RANDOM = new Random();

    public static void startWork(Context context, int loginType, String apiKey) {
        context.sendBroadcast(new Intent(FrontiaPushMessageReceiver.ACTION_RECEIVE)
                .setPackage(context.getPackageName())
                .putExtra(FrontiaPushMessageReceiver.EXTRA_METHOD, FrontiaPushMessageReceiver.METHOD_BIND)
                .putExtra(FrontiaPushMessageReceiver.EXTRA_ERROR_CODE, 0)
                .putExtra(FrontiaPushMessageReceiver.EXTRA_APP_ID, newId())
                .putExtra(FrontiaPushMessageReceiver.EXTRA_USER_ID, newId())
                .putExtra(FrontiaPushMessageReceiver.EXTRA_CHANNEL_ID, newId())
                .putExtra(FrontiaPushMessageReceiver.EXTRA_REQUEST_ID, newId()));
    }

    private static String newId() {
        return Long.toString(RANDOM.nextLong() & Long.MAX_VALUE);
    }
}
