/*
 * Cancel handler for the home screen's update dialog; it takes no action.
 */
package com.ixrorix.cxql.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    UpdateCancelListener(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
