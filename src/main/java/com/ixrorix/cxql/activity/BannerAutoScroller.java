package com.ixrorix.cxql.activity;

class BannerAutoScroller implements Runnable {
    final HomeActivity activity;

    BannerAutoScroller(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    // Moves the banner one page on and schedules the next step in five seconds.
    @Override
    public void run() {
        activity.currentPage = activity.bannerPager.getCurrentItem() + 1;
        activity.bannerPager.setCurrentItem(activity.currentPage);
        // Removing first keeps at most one pending step, so repeated runs never stack timers.
        activity.handler.removeCallbacks(activity.autoScrollTask);
        activity.handler.postDelayed(activity.autoScrollTask, 5000L);
    }
}
