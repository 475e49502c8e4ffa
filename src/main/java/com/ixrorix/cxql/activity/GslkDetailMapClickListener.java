/*
 * Opens GslkLineMapActivity for the current line, passing the detail screen's line number and line
 * id as extras read at click time.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;

class GslkDetailMapClickListener implements View.OnClickListener {
		final GslkDetailActivity activity;

		GslkDetailMapClickListener(GslkDetailActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(this.activity, GslkLineMapActivity.class);
			intent.putExtra("lineNo", this.activity.lineNo);
			intent.putExtra("lineId", this.activity.lineId);
			this.activity.startActivity(intent);
		}

	}
