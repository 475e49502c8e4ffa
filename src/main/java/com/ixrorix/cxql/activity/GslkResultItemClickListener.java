/*
 * Opens GslkMapActivity for a tapped station, passing the list element at that position as the
 * Serializable "vo" extra.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

class GslkResultItemClickListener implements AdapterView.OnItemClickListener {
		final GslkResultHandler handler;
		private final List list;

		GslkResultItemClickListener(GslkResultHandler handler,List list) {
			this.handler=handler;
			this.list=list;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The list is the one handed to the adapter, so positions line up with the rows.
			Serializable vo = (Serializable) this.list
					.get(position);
			this.handler.activity.startActivity(new Intent(
					this.handler.activity, GslkMapActivity.class).putExtra("vo", vo));
		}

	}
