/*
 * Calls updateToValue on twelve wheels of JryjActivity, three for each fuel grade. The grades run
 * in the order -10#, 93#, 97#, 0#, and each grade's wheels go from Digit0 to Digit2.
 */
package com.ixrorix.cxql.activity;

class RefreshFieldsRunnable implements Runnable {
    final JryjActivity activity;

    RefreshFieldsRunnable(JryjActivity jryjactivity) {
        activity = jryjactivity;
    }

    @Override
    public void run() {
        activity.updateToValue(activity.wheelMinus10Digit0);
        activity.updateToValue(activity.wheelMinus10Digit1);
        activity.updateToValue(activity.wheelMinus10Digit2);
        activity.updateToValue(activity.wheel93Digit0);
        activity.updateToValue(activity.wheel93Digit1);
        activity.updateToValue(activity.wheel93Digit2);
        activity.updateToValue(activity.wheel97Digit0);
        activity.updateToValue(activity.wheel97Digit1);
        activity.updateToValue(activity.wheel97Digit2);
        activity.updateToValue(activity.wheel0Digit0);
        activity.updateToValue(activity.wheel0Digit1);
        activity.updateToValue(activity.wheel0Digit2);
    }
}
