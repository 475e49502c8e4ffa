/*
 * Opens WzgfFenxiangActivity for a tapped row, passing that row's object from the given list as
 * the "vo" extra.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

class FenxiangItemClickListener implements AdapterView.OnItemClickListener {
		final WzgfFujinResultHandler handler;
		private final List list;

		FenxiangItemClickListener(WzgfFujinResultHandler handler,List list) {
			this.handler=handler;
			this.list=list;
		}

		@Override
		public void onItemClick(AdapterView<?> parent,View view,int position,long id) {
			// The position indexes the list directly, so the list must be in the same order as the
			// rows shown, and each element must be Serializable to go into the intent.
			Serializable vo = (Serializable) this.list
					.get(position);
			this.handler.activity.startActivity(new Intent(
					this.handler.activity, WzgfFenxiangActivity.class).putExtra("vo",
					vo));
		}

	}
