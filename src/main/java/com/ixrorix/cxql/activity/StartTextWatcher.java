/*
 * After any edit of the start field, shows the activity's clear button and hides its search
 * button; the other two callbacks do nothing.
 */
package com.ixrorix.cxql.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 起点输入时显示清除按钮、隐藏搜索按钮(同StartTouchListener)
 */
class StartTextWatcher implements TextWatcher {
		final GslkActivity activity;

		StartTextWatcher(GslkActivity activity) {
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
			// Also runs when an edit empties the field, so the clear button stays visible then
			// too.
			this.activity.clearButton.setVisibility(View.VISIBLE);
			this.activity.searchButton.setVisibility(View.GONE);
		}

	}
