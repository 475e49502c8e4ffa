/*
 * Sets JryjActivity's scrolling flag to true when a wheel starts scrolling and back to false when
 * scrolling finishes.
 */
package com.ixrorix.cxql.activity;

import com.ixrorix.cxql.ui.wheel.WheelView;

class WheelScrollAdapter implements com.ixrorix.cxql.ui.wheel.OnWheelScrollListener {
    final JryjActivity activity;

    WheelScrollAdapter(JryjActivity jryjactivity) {
        activity = jryjactivity;
    }

    @Override
    public void onScrollingFinished(WheelView wheelview) {
        activity.scrolling = false;
    }

    @Override
    public void onScrollingStarted(WheelView wheelview) {
        activity.scrolling = true;
        wheelview.getCurrentItem();
    }
}
