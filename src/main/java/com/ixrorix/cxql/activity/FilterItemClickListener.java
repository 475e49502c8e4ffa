/*
 * Handles a city pick in the filter popup. It stores the chosen city, resets the road-type filter
 * to its "all" state, closes the popup and reloads data for the new city.
 */
package com.ixrorix.cxql.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixrorix.cxql.util.ListPopup;

class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final WzgfFilterClickListener parent;
	private final ListPopup popup;

	FilterItemClickListener(WzgfFilterClickListener wzgfFilterClickListener,
			ListPopup popup) {
		this.parent = wzgfFilterClickListener;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int item, long id) {
		// Indices line up with the popup's rows, which were built from this same cityNames array.
		parent.activity.cityName = parent.activity.cityNames[item];
		parent.activity.cityText.setText(new StringBuilder(String.valueOf(parent.activity.cityName)).append("▼").toString());
		// -1 tells WzgfResultHandler to mark the first type as selected on the next load, instead
		// of restoring an old index that may not exist for the new city.
		parent.activity.selectedIndex = -1;
		parent.activity.typeName = "全部";
		parent.activity.typeText.setText(new StringBuilder(String.valueOf(parent.activity.typeName)).append("高发路段").toString());
		popup.dismiss();
		parent.activity.loadTypes();
	}
}
