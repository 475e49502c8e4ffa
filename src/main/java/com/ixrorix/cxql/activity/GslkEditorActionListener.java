package com.ixrorix.cxql.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class GslkEditorActionListener implements TextView.OnEditorActionListener {
		final GslkActivity activity;

		GslkEditorActionListener(GslkActivity activity) {
			this.activity=activity;
		}

		@Override
		public boolean onEditorAction(TextView v,int actionId,KeyEvent event) {
			// Action id 3 is EditorInfo.IME_ACTION_SEARCH; returning true consumes every editor
			// action, including ones ignored here.
			if (actionId == 3) {
				this.activity.search();
			}
			return true;
		}

	}
