package com.ixrorix.cxql.activity;

import android.support.v4.view.ViewPager;

class BannerAutoScroller implements Runnable {
    final HomeActivity activity;

    BannerAutoScroller(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    // Moves the banner one page on and schedules the next step in five seconds.
    @Override
    public void run() {
        activity.initialPage = activity.bannerPager.getCurrentItem();
        ViewPager viewpager = activity.bannerPager;
        HomeActivity homeactivity = activity;
        int i = homeactivity.initialPage + 1;
        homeactivity.initialPage = i;
        viewpager.setCurrentItem(i);
        activity.handler.removeCallbacks(activity.autoScrollTask);
        activity.handler.postDelayed(activity.autoScrollTask, 5000L);
    }
}
