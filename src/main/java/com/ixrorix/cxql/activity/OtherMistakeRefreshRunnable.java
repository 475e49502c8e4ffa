/*
 * Clears the current marker overlay, if one exists, and asks the activity to request nearby data
 * again.
 */
package com.ixrorix.cxql.activity;

class OtherMistakeRefreshRunnable implements Runnable {
    final OtherBeforeMistakeActivity activity;

    OtherMistakeRefreshRunnable(OtherBeforeMistakeActivity otherbeforemistakeactivity) {
        activity = otherbeforemistakeactivity;
    }

    @Override
    public void run() {
        if (activity.markerOverlay != null) {
            activity.markerOverlay.clearOverlay();
        }
        activity.requestNearby();
    }
}
