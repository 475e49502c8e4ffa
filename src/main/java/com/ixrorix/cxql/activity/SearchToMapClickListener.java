/*
 * Opens GslkMapActivity for the activity's current line, sending the line's start and end latitude
 * and longitude and its city as extras.
 */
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
        Intent intent = new Intent(activity, GslkMapActivity.class);
        // activity.line must be set before a click, or these getters throw NullPointerException.
        intent.putExtra("start_lat", activity.line.getStart_lat());
        intent.putExtra("start_lng", activity.line.getStart_lng());
        intent.putExtra("end_lat", activity.line.getEnd_lat());
        intent.putExtra("end_lng", activity.line.getEnd_lng());
        intent.putExtra("lineCity", activity.line.getLinecity());
        activity.startActivity(intent);
    }
}
