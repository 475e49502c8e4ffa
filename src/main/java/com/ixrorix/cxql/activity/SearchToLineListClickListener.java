/*
 * Opens GslkListActivity for the current road, sending roadCode, roadId, level and roadType as the
 * lineNo, lineId, parentId and type extras.
 */
package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;

class SearchToLineListClickListener implements android.view.View.OnClickListener {
    final SearchDetailActivity activity;

    SearchToLineListClickListener(SearchDetailActivity searchdetailactivity) {
        activity = searchdetailactivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GslkListActivity.class);
        intent.putExtra("lineNo", activity.roadCode);
        intent.putExtra("lineId", activity.roadId);
        // level is sent under the key parentId, not under its own name.
        intent.putExtra("parentId", activity.level);
        intent.putExtra("type", activity.roadType);
        activity.startActivity(intent);
    }
}
