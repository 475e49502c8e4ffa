/*
 * On touch-down in the start field, shows the clear button and hides search; returning false
 * leaves the event to the view's own handling.
 */
package com.ixrorix.cxql.activity;

import android.view.MotionEvent;
import android.view.View;

class StartTouchListener implements View.OnTouchListener {
		final GslkActivity activity;

		StartTouchListener(GslkActivity activity) {
			this.activity=activity;
		}

		@Override
		public boolean onTouch(View view,MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.activity.clearButton.setVisibility(View.VISIBLE);
				this.activity.searchButton.setVisibility(View.GONE);
			}
			return false;
		}

	}
