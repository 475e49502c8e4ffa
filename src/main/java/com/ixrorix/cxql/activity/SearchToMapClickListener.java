package com.ixrorix.cxql.activity;

import android.content.Intent;
import android.view.View;

class SearchToMapClickListener implements android.view.View.OnClickListener {
    final SearchDetailActivity activity;

    SearchToMapClickListener(SearchDetailActivity searchdetailactivity) {
        activity = searchdetailactivity;
    }

    @Override
    public void onClick(View view) {
        android.content.Intent intent = new Intent(activity, com.ixrorix.cxql.activity.GslkMapActivity.class);
        Intent intent1 = intent.putExtra("start_lat", activity.line.getStart_lat());
        Intent intent2 = intent1.putExtra("start_lng", activity.line.getStart_lng());
        Intent intent3 = intent2.putExtra("end_lat", activity.line.getEnd_lat());
        Intent intent4 = intent3.putExtra("end_lng", activity.line.getEnd_lng());
        Intent intent5 = intent4.putExtra("lineCity", activity.line.getLinecity());
        activity.startActivity(intent5);
    }
}
