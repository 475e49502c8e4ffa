/*
 * Checks that the start field and then the end field hold text before running the search, and
 * shows a toast for the first empty one.
 */
package com.ixrorix.cxql.activity;

import android.view.View;

class GslkSearchClickListener implements View.OnClickListener {
		final GslkActivity activity;

		GslkSearchClickListener(GslkActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			this.activity.startEdit.getSelectionStart();
			// The old result rows are removed before the checks, so they vanish even when a toast
			// is shown instead of a search.
			this.activity.lineList.removeAllViewsInLayout();

			if (this.activity.startEdit != null
					&& this.activity.startEdit.length() >= 1) {

				if (this.activity.endEdit != null && this.activity.endEdit.length() >= 1) {
					this.activity.search();
				} else {
					this.activity.showToast("请输入终点位置");
				}
			} else {
				this.activity.showToast("请输入起点位置");
			}

		}

	}
