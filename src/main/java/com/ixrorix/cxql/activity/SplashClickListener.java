/*
 * Closes the splash screen on tap. When showMainOnClose is set it opens the main tab screen first;
 * either way it applies the same transition animation.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;

import com.ixrorix.cxql.R;

class SplashClickListener implements View.OnClickListener {

	final SplashActivity activity;

	SplashClickListener(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public void onClick(View paramView) {
		if (activity.showMainOnClose) {
			// The transition override must follow startActivity or finish directly so that it
			// applies to that change of screen.
			activity.startActivity(new Intent(activity, MainTabHostActivity.class));
			activity.overridePendingTransition(R.anim.annotation_out_show, R.anim.annotation_icon_disappear);
			activity.finish();
		} else {
			activity.finish();
			activity.overridePendingTransition(R.anim.annotation_out_show, R.anim.annotation_icon_disappear);
		}
	}
}
