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
		String message2 = (String) message.obj;
		if (message2.contains("验证码为")) {
			String substring = message2.substring(message2.indexOf("验证码为") + 4,
					Math.min(message2.indexOf("验证码为") + 8, message2.length()));
			this.activity.codeInput.setText(substring);
		}
		// 检查短信验证码是否存在
	}
}
