/*
 * Starts a send-code request when the button is tapped. While a countdown is running it shows a
 * too-frequent toast; otherwise it validates the typed number and posts it to the service on a
 * background thread.
 */
package com.ixrorix.cxql.activity;

import android.view.View;

import com.ixrorix.cxql.config.AppAccount;
import com.ixrorix.cxql.config.ServiceUrls;
import com.ixrorix.cxql.util.HttpRequestThread;
import com.ixrorix.cxql.util.PhoneNumberValidator;

class SendCodeClickListener implements View.OnClickListener {

	final SettingBdsjhActivity activity;

	SendCodeClickListener(SettingBdsjhActivity settingBdsjhActivity) {
		this.activity = settingBdsjhActivity;
	}

	@Override
	public void onClick(View v) {
		if (!this.activity.canSend) {
			this.activity.showToast("您操作的太频繁,请休息下!");
			return;
		}
		// The trimmed number is kept on the activity so SendCodeResponseHandler can save it once
		// the server accepts it.
		this.activity.savedMobile = this.activity.phoneInput.getText().toString().trim();
		if (PhoneNumberValidator.isMobileNumber(this.activity.savedMobile)) {
			// params and values pair up by index: USERNAME gets appId, PASSWORD gets appUserPwd,
			// and MOBILE gets the number.
			String[] params = new String[] { "USERNAME", "PASSWORD",
					"MOBILE" };
			String[] values = new String[] { AppAccount.appId,
					AppAccount.appUserPwd, this.activity.savedMobile };
			new HttpRequestThread(this.activity,
					new SendCodeResponseHandler(this), new String[][] { { ServiceUrls.bdsjService }, params,
							values }, "status").start();
			return;
		}
		this.activity.showToast("请检查您输入的手机号!");
	}
}
