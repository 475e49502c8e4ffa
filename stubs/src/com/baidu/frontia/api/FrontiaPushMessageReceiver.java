// Stand-in for the Baidu Frontia push SDK's FrontiaPushMessageReceiver: a BroadcastReceiver that
// turns the broadcasts below into the callback methods.
//  ACTION_RECEIVE, extra EXTRA_METHOD:
//    "bind"      -> onBind(errorCode, appid, userId, channelId, requestId)
//    "unbind"    -> onUnbind(errorCode, requestId)
//  ACTION_MESSAGE            -> onMessage(message_string, custom_content)
//  ACTION_NOTIFICATION_CLICK -> onNotificationClicked(notification_title, notification_content, custom_content)
// errorCode is an int extra (default 0).
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_CLICK =
            "com.baidu.android.pushservice.action.notification.CLICK";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "bind";
    public static final String METHOD_UNBIND = "unbind";
    public static final String EXTRA_ERROR_CODE = "errorCode";
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHANNEL_ID = "channelId";
    public static final String EXTRA_REQUEST_ID = "requestId";
    public static final String EXTRA_MESSAGE = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_NOTIFICATION_TITLE = "notification_title";
    public static final String EXTRA_NOTIFICATION_CONTENT = "notification_content";

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE),
                    intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra(EXTRA_NOTIFICATION_TITLE),
                    intent.getStringExtra(EXTRA_NOTIFICATION_CONTENT),
                    intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
        } else if (ACTION_RECEIVE.equals(action)) {
            String method = intent.getStringExtra(EXTRA_METHOD);
            int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
            String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
            if (METHOD_BIND.equals(method)) {
                onBind(context, errorCode, intent.getStringExtra(EXTRA_APP_ID),
                        intent.getStringExtra(EXTRA_USER_ID), intent.getStringExtra(EXTRA_CHANNEL_ID),
                        requestId);
            } else if (METHOD_UNBIND.equals(method)) {
                onUnbind(context, errorCode, requestId);
            }
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
                                               String customContentString);

    /**
     * The onReceive in this stub never calls onSetTags, onDelTags or onListTags. Subclasses still
     * have to implement them, but no broadcast here reaches them. The Baidu push SDK, unlike this
     * stub, calls these methods to report the results of tag requests.
     */
    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
                                   List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags,
                                    String requestId);
}
