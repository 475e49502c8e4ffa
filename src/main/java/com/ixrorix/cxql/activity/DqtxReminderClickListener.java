/*
 * Toggles expiry reminders on a click, using the text stored under cxql0008 as an on/off flag,
 * where empty means off. Turning on parses the licence, vehicle and insurance expiry dates,
 * derives moments through addDaysAndHours with offsets -90, -30 and -7 for each, schedules wake-up
 * alarms for those still ahead, sets the flag and refreshes the activity's reminder display.
 * Turning off cancels all nine alarms, stops TiXingService, clears the flag and refreshes the same
 * way.
 */
package com.ixrorix.cxql.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixrorix.cxql.receiver.TiXingBroadcastReceiver;
import com.ixrorix.cxql.server.TiXingService;

import java.text.SimpleDateFormat;
import java.util.Date;

class DqtxReminderClickListener implements View.OnClickListener {
		final DqtxActivity activity;

		DqtxReminderClickListener(DqtxActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			SharedPreferences sp = this.activity.getSharedPreferences("cxql0008",Context.MODE_PRIVATE);
			String isstart = sp.getString("cxql0008", "");
			SharedPreferences.Editor editor = sp.edit();
			// Each of the nine alarms has its own PendingIntent (request codes 0 to 8), so all of them
			// stay set and turning reminders off cancels each one.
			Intent intent = new Intent(this.activity, TiXingBroadcastReceiver.class);
			PendingIntent[] senders = new PendingIntent[9];
			for (int i = 0; i < senders.length; i++) {
				senders[i] = PendingIntent.getBroadcast(this.activity, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			}
			AlarmManager am = (AlarmManager) this.activity.getSystemService(Context.ALARM_SERVICE);
			if ("".equals(isstart)) {
				// All three dates must parse as yyyy-MM-dd before any alarm is set. If one fails,
				// the exception is printed and no alarm or flag is written, but the display is
				// still refreshed.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date jszyxqz = df.parse(this.activity.driverInfo.getYXQZ());
					Date clyxqz = df.parse(this.activity.carInfo.getYXQZ());
					Date bxzzrq = df.parse(this.activity.carInfo.getBXZZRQ());
					long jszday90 = this.activity.addDaysAndHours(jszyxqz, -90);
					long jszday30 = this.activity.addDaysAndHours(jszyxqz, -30);
					long jszday7 = this.activity.addDaysAndHours(jszyxqz, -7);
					long clday90 = this.activity.addDaysAndHours(clyxqz, -90);					
					long clday30 = this.activity.addDaysAndHours(clyxqz, -30);
					long clday7 = this.activity.addDaysAndHours(clyxqz, -7);
					long bxzzday90 = this.activity.addDaysAndHours(bxzzrq, -90);
					long bxzzday30 = this.activity.addDaysAndHours(bxzzrq, -30);
					long bxzzday7 = this.activity.addDaysAndHours(bxzzrq, -7);
					//驾驶证有效期提醒
					if (jszday90-System.currentTimeMillis() > 0 ){
						// Only moments still in the future are scheduled; if an expiry is close
						// enough that its -90 moment has already passed, only the later ones are
						// set.
						am.set(AlarmManager.RTC_WAKEUP, jszday90, senders[0]);
					}
					if (jszday30-System.currentTimeMillis() > 0 ){
						am.set(AlarmManager.RTC_WAKEUP, jszday30, senders[1]);	
					}
					if (jszday7-System.currentTimeMillis() > 0 ){
						am.set(AlarmManager.RTC_WAKEUP, jszday7, senders[2]);	
					}

					//车辆有效期提醒
					if (clday90-System.currentTimeMillis() > 0 ){
						am.set(AlarmManager.RTC_WAKEUP, clday90, senders[3]);
					}
					if (clday30-System.currentTimeMillis() > 0  ){
						am.set(AlarmManager.RTC_WAKEUP, clday30, senders[4]);
					}
					if (clday7-System.currentTimeMillis() > 0 ){
						am.set(AlarmManager.RTC_WAKEUP, clday7, senders[5]);
					}

					//保险有效期提醒
					if (bxzzday90-System.currentTimeMillis() > 0 ){
						am.set(AlarmManager.RTC_WAKEUP, bxzzday90, senders[6]);
					}
					if (bxzzday30-System.currentTimeMillis() > 0  ){
						am.set(AlarmManager.RTC_WAKEUP, bxzzday30, senders[7]);
					}
					if (bxzzday7-System.currentTimeMillis() > 0 ){
						am.set(AlarmManager.RTC_WAKEUP, bxzzday7, senders[8]);
					}
					// The flag is written even when every moment has passed and no alarm was set,
					// so the next click takes the off branch.
					editor.putString("cxql0008", "cxql0008");
					editor.commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.activity.refreshReminderState();
			} else {
				// On to off: cancel the alarms, stop the service and clear the flag.
				for (PendingIntent sender : senders) {
					am.cancel(sender);
				}
				//停止 监听到期服务
				this.activity.stopService(new Intent(this.activity, TiXingService.class));
				editor.putString("cxql0008", "");
				editor.commit();
				this.activity.refreshReminderState();
			}
		}

	}
