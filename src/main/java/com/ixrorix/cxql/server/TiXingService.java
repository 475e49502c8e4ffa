/*
 * Reminder alarm: each start vibrates in a fixed pattern and posts notification id 0, which opens
 * DqtxActivity. onDestroy stops the vibration and cancels that notification. The vibrator is
 * fetched in onCreate, which runs before any onStart or onDestroy.
 */
package com.ixrorix.cxql.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.DqtxActivity;

/**
 * 提醒服务
 *
 */
public class TiXingService extends Service {
	private Vibrator vibrator;

	@Override
	public IBinder onBind(Intent paramIntent) {
		return null;
	}

	@Override
	public void onCreate() {
		this.vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling id 0 also removes a push message notification, since MyPushMessageReceiver
		// uses the same id.
		vibrator.cancel();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(0);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The values alternate between a wait and a vibration: 100 ms off, then 400 ms on, six
		// times, about 3 seconds in total. Repeat index -1 plays the pattern once.
		long[] pattern = { 100L, 400L, 100L, 400L, 100L, 400L, 100L, 400L,
				100L, 400L, 100L, 400L };
		vibrator.vibrate(pattern, -1);
		super.onStart(intent, startId);
		
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification notification = new Notification(
				R.drawable.appicon, "畅行齐鲁", System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The pending intent uses request code 0 and no flags, so taps always open DqtxActivity
		// without extras.
		notification.setLatestEventInfo(this, "畅行齐鲁", "你设置的提醒到啦！",
				PendingIntent.getActivity(this, 0, new Intent(this,
						DqtxActivity.class), 0));
		notificationManager.notify(0, notification);
	}
}
