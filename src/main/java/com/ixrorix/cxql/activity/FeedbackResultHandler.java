/*
 * Turns the feedback-submit reply into a toast. Status "0" thanks the user and closes the screen,
 * "404" asks them to check the network, any other status shows a generic error, and a reply
 * without a status shows a busy message.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackResultHandler extends Handler {

	final SettingYjfkActivity activity;

	FeedbackResultHandler(SettingYjfkActivity settingYjfkActivity) {
		this.activity = settingYjfkActivity;
	}

	@Override
	public void handleMessage(Message message) {
		try {
			// The cast assumes the sender always puts a JSONObject in obj; getString throws
			// JSONException when "status" is missing, which leads to the catch.
			JSONObject jSONObject = (JSONObject) message.obj;
			if (jSONObject.getString("status").equals("0")) {
				this.activity.showToast("感谢您的宝贵意见，谢谢！");
				this.activity.finish();
			} else if (jSONObject.getString("status").equals("404")) {
				this.activity.showToast("请检查您的网络!");
			} else {
				this.activity.showToast("出错啦，请稍后重试！");
			}
		} catch (JSONException jsonException) {
			this.activity.showToast("服务器繁忙，请稍后重试!");
		}
	}
}
