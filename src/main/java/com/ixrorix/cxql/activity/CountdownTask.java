/*
 * Timer task that drives the send-code countdown: each run posts the activity's current count to
 * its UI handler, then decrements the count.
 */
package com.ixrorix.cxql.activity;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask implements Cloneable {

	final SettingBdsjhActivity activity;

	CountdownTask(SettingBdsjhActivity settingBdsjhActivity) {
		this.activity = settingBdsjhActivity;
	}

	/**
	 * A TimerTask can be scheduled only once, so each later countdown uses a clone. The clone is
	 * recorded in taskList so it can be cancelled later; null is returned if cloning fails.
	 */
	public CountdownTask copy() {
		CountdownTask countdownTask = null;
		try {
			countdownTask = (CountdownTask) clone();
			this.activity.taskList.add(countdownTask);
		} catch (Exception e) {
			e.printStackTrace();
			countdownTask = null;
		}
		return countdownTask;
	}

	@Override
	public void run() {
		Message message = this.activity.uiHandler.obtainMessage();
		message.what = this.activity.countdownSeconds;
		this.activity.uiHandler.sendEmptyMessage(message.what);
		this.activity.countdownSeconds--;
	}
}
