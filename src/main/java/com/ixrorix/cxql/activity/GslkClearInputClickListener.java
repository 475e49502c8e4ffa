/*
 * Clears the start field when it holds text and then shows the clear button.
 */
package com.ixrorix.cxql.activity;

import android.view.View;

class GslkClearInputClickListener implements View.OnClickListener {
		final GslkActivity activity;

		GslkClearInputClickListener(GslkActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.startEdit.getSelectionStart();
			// An empty field is left as it is; either way the button is made visible.
			if (!this.activity.startEdit.getText().toString().equals("")) {
				this.activity.startEdit.getText().clear();
			}

			this.activity.clearButton.setVisibility(View.VISIBLE);
		}

	}
