/*
 * Opens the city filter popup, which is a third of the screen wide and lists the activity's
 * cityNames.
 */
package com.ixrorix.cxql.activity;

import android.view.View;

import com.ixrorix.cxql.util.ListPopup;

class WzgfFilterClickListener implements View.OnClickListener {

	final WzgfActivity activity;

	WzgfFilterClickListener(WzgfActivity wzgfActivity) {
		this.activity = wzgfActivity;
	}

	@Override
	public void onClick(View view) {
		ListPopup popup = new ListPopup(activity, WzgfActivity.screenWidth / 3, null, activity.cityNames);
		popup.showAt(view, -2, -2);
		// The item listener gets the popup so it can dismiss it after a pick.
		popup.setItemClickListener(new FilterItemClickListener(this, popup));
	}
}
