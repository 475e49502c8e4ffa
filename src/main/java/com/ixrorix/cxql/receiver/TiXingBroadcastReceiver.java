/*
 * Forwards every broadcast it receives to TiXingService by retargeting the same intent, so the
 * action and extras go along and the service vibrates and posts the reminder.
 */
package com.ixrorix.cxql.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixrorix.cxql.server.TiXingService;

/**
 * 提醒广播接收器
 *
 */
public class TiXingBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClass(context, TiXingService.class);
		context.startService(intent);
	}
}
