/*
 * Updates the send-code button from countdown messages. A what of 0 ends the countdown, and any
 * other value shows the remaining seconds on a disabled button.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import com.ixrorix.cxql.R;

class SendCodeButtonHandler extends Handler {

	final SettingBdsjhActivity activity;

	SendCodeButtonHandler(SettingBdsjhActivity settingBdsjhActivity) {
		this.activity = settingBdsjhActivity;
	}

	@Override
	public void handleMessage(Message message) {
		// The count reaches 0 on the last run of CountdownTask, since each run sends its count
		// before decrementing; starting at 120, the 121st tick lands here.
		if (message.what == 0) {
			if (this.activity.countdownTask != null) {
				this.activity.countdownTask.cancel();
				this.activity.countdownTask = null;
			}
			// Only the first queued clone is cancelled before the list is cleared. canSend goes
			// back to true so SendCodeClickListener accepts a new request.
			if (this.activity.taskList.size() > 0) {
				this.activity.taskList.get(0).cancel();
				this.activity.taskList.clear();
			}
			this.activity.canSend = true;
			this.activity.sendCodeButton.setEnabled(true);
			this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(
					R.color.text_color_normal));
			this.activity.sendCodeButton.setText("发送验证码>");
		} else {
			this.activity.sendCodeButton.setEnabled(false);
			this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(
					R.color.text_color_light_features));
			// The label reads the activity's countdownSeconds field, not message.what.
			this.activity.sendCodeButton.setText(("发送验证码>" + this.activity.countdownSeconds) + "s");
		}
	}
}
