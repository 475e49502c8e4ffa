/*
 * Opens GslkListActivity with the detail screen's line number, line id and parent id, plus its
 * status sent under the key "type".
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;

class GslkDetailListClickListener implements View.OnClickListener {
		final GslkDetailActivity activity;

		GslkDetailListClickListener(GslkDetailActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onClick(View view) {
			// Note that "type" carries status.
			Intent intent = new Intent(this.activity, GslkListActivity.class);
			// The extras are read from the activity's fields at click time, so they carry whatever
			// values the detail screen holds then.
			intent.putExtra("lineNo", this.activity.lineNo);
			intent.putExtra("lineId", this.activity.lineId);
			intent.putExtra("parentId", this.activity.parentId);
			intent.putExtra("type", this.activity.status);
			this.activity.startActivity(intent);
		}

	}
