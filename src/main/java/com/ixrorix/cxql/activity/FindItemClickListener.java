/*
 * Maps the first four rows of the find list to their screens; rows past index 3 do nothing.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FindItemClickListener implements AdapterView.OnItemClickListener {
		final FindActivity activity;

		FindItemClickListener(FindActivity activity) {
			this.activity=activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch (position) {
			case 0:
				this.activity.startActivity(new Intent(this.activity,
						WbLkActivity.class));
				break;
			case 1:
				this.activity.startActivity(new Intent(this.activity,
						OtherBeforeMistakeActivity.class));
				break;
			case 2:// 事故处理
			  // Cases 2 and 3 reuse the activity's own intent object, giving it a new target class
			  // and the application context, so anything that intent already carries goes along.
			  // Cases 0 and 1 build fresh intents.
			  this.activity.startActivity(this.activity.intent.setClass(this.activity.appContext,FindSgclActivity.class));
			  break;
			case 3:// 车辆保养
			  this.activity.startActivity(this.activity.intent.setClass(this.activity.appContext,MaintenanceAlertActivity.class));
			  break;
			default:
			  break;
			}

		}

	}
