/*
 * Sets the home activity's exitArmed flag to true each time it runs.
 */
package com.ixrorix.cxql.activity;

class EnableFlagRunnable implements Runnable {
    final HomeActivity activity;

    EnableFlagRunnable(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    @Override
    public void run() {
        activity.exitArmed = true;
    }
}
