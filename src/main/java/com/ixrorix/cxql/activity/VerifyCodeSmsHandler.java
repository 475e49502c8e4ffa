/*
 * Fills the code field from an incoming SMS text posted to this handler.
 */
package com.ixrorix.cxql.activity;

import android.os.Handler;
import android.os.Message;

class VerifyCodeSmsHandler extends Handler {

	final SettingBdsjhActivity activity;

	VerifyCodeSmsHandler(SettingBdsjhActivity settingBdsjhActivity) {
		this.activity = settingBdsjhActivity;
	}

	@Override
	public void handleMessage(Message message) {
		String smsText = (String) message.obj;
		if (smsText.contains("验证码为")) {
			// Takes at most four characters after the four-character marker. For example, a
			// message ending in the marker followed by 5821 yields "5821"; if the text ends
			// sooner, fewer characters are taken.
			String code = smsText.substring(smsText.indexOf("验证码为") + 4,
					Math.min(smsText.indexOf("验证码为") + 8, smsText.length()));
			this.activity.codeInput.setText(code);
		}
		// 检查短信验证码是否存在
	}
}
