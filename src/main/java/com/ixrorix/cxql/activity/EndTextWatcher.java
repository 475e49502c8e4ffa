/*
 * Watches an end-point text field on GslkActivity. After every edit it hides the activity's clear
 * button and shows its search button. The two other TextWatcher callbacks do nothing.
 */
package com.ixrorix.cxql.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 终点输入时显示搜索按钮、隐藏清除按钮(同EndTouchListener)
 */
class EndTextWatcher implements TextWatcher {
		final GslkActivity activity;

		EndTextWatcher(GslkActivity activity) {
			this.activity=activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s,int start,int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s,int start,int before,int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			this.activity.clearButton.setVisibility(View.GONE);
			this.activity.searchButton.setVisibility(View.VISIBLE);
		}

	}
