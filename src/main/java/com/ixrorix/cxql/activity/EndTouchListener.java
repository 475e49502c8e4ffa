package com.ixrorix.cxql.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Mirror of StartTouchListener: on touch-down shows search and hides clear, and does not
 * consume the event.
 */
class EndTouchListener implements View.OnTouchListener {
		final GslkActivity activity;

		EndTouchListener(GslkActivity activity) {
			this.activity=activity;
		}

		@Override
		public boolean onTouch(View view,MotionEvent event) {
			// Only the down event toggles the buttons. Returning false lets the field still take
			// focus and place the cursor.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.activity.clearButton.setVisibility(View.GONE);
				this.activity.searchButton.setVisibility(View.VISIBLE);
			}
			return false;
		}

	}
