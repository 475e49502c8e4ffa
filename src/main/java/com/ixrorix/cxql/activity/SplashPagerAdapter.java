/*
 * Pager adapter for the splash guide. The page count comes from guideImages, and the pages
 * themselves are the prebuilt views in pageViews.
 */
package com.ixrorix.cxql.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class SplashPagerAdapter extends PagerAdapter {

	final SplashActivity activity;

	SplashPagerAdapter(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) object);
	}

	@Override
	public int getCount() {
		// pageViews must hold at least as many views as guideImages has entries, or
		// instantiateItem fails for the extra positions.
		return this.activity.guideImages.length;
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(this.activity.pageViews.get(position));
		// The view itself serves as the page key, which is why isViewFromObject can compare by
		// identity.
		return this.activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
