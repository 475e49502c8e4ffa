/*
 * Processes the send-code reply. On status "0" it stores the returned code and the number in
 * shared preferences, locks the button and starts a 120-second countdown on the activity's timer.
 * Any other status shows a failure toast, and a parse error shows a busy toast.
 */
package com.ixrorix.cxql.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

class SendCodeResponseHandler extends Handler {

	final SendCodeClickListener listener;

	SendCodeResponseHandler(SendCodeClickListener sendMessageListener) {
		this.listener = sendMessageListener;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			JSONObject jSONObject = (JSONObject) message.obj;
			if (jSONObject.getString("status").equals("0")) {
				JSONArray jSONArray = jSONObject.getJSONArray("desc");
				// If desc holds several entries, each one overwrites savedCode, so the last code
				// wins; an empty array leaves savedCode unchanged.
				for (int i = 0; i < jSONArray.length(); i++) {
					JSONObject json = jSONArray.getJSONObject(i);
					this.listener.activity.savedCode = json.getString("code").trim();
					this.listener.activity
							.getSharedPreferences("cxql0015", Context.MODE_PRIVATE)
							.edit()
							.putString("cxql0020",
									this.listener.activity.savedCode).commit();
				}
				this.listener.activity
						.getSharedPreferences("cxql0015", Context.MODE_PRIVATE)
						.edit()
						.putString("cxql0018",
								this.listener.activity.savedMobile).commit();
				this.listener.activity.showToast("验证码发送成功，请注意查收！");
				// canSend stays false until SendCodeButtonHandler sees the count reach 0.
				this.listener.activity.canSend = false;
				this.listener.activity.countdownSeconds = 120;
				// onDestroy cancels and clears the timer; a reply after that has no countdown to run.
				if (this.listener.activity.countdownTimer == null) {
					return;
				}
				// counting marks that the original countdownTask has never been scheduled. It is
				// used once, then cleared, because a TimerTask cannot be scheduled twice. Later
				// sends schedule a fresh clone from verifyTask.copy instead.
				if (this.listener.activity.counting) {
					// A delay of 0 and a period of 1000 ms show 120 at once, then one less each
					// second.
					this.listener.activity.countdownTimer.schedule(
							this.listener.activity.countdownTask, 0, 1000l);
					this.listener.activity.counting = false;
				} else {
					this.listener.activity.countdownTimer.schedule(
							this.listener.activity.verifyTask.copy(), 0, 1000l);
				}
			} else {
				this.listener.activity.showToast("短信发送不成功！");
			}
			// 解析服务器返回的短信验证码
		} catch (Exception e) {
			e.printStackTrace();
			this.listener.activity.showToast("服务器繁忙，请稍后重试!");
		}
	}
}
