/*
 * Starts the activity's search when the keyboard's search action is pressed in a text field.
 */
package com.ixrorix.cxql.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GslkEditorActionListener implements TextView.OnEditorActionListener {
		final GslkActivity activity;

		GslkEditorActionListener(GslkActivity activity) {
			this.activity=activity;
		}

		@Override
		public boolean onEditorAction(TextView v,int actionId,KeyEvent event) {
			// Returning true consumes every editor action, including ones ignored here.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				// Any other action, such as done or next, runs nothing.
				this.activity.search();
			}
			return true;
		}

	}
