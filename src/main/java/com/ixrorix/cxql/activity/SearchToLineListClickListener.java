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
        android.content.Intent intent = new Intent(activity, com.ixrorix.cxql.activity.GslkListActivity.class);
        Intent intent1 = intent.putExtra("lineNo", activity.roadCode);
        Intent intent2 = intent1.putExtra("lineId", activity.roadId);
        Intent intent3 = intent2.putExtra("parentId", activity.level);
        Intent intent4 = intent3.putExtra("type", activity.roadType);
        activity.startActivity(intent4);
    }
}
