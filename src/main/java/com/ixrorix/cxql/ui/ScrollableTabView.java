/*
 * Builds one tab per ViewPager page from a ViewProvider and lays the tabs out in a horizontal
 * LinearLayout inside the scroll view. Tabs are built only once a provider and a pager with an
 * adapter are both set, so either setter may be called first. Each setter rebuilds every tab.
 * Tapping a tab moves the pager. Page changes in the pager are not observed here, so the owner
 * must call selectTab to keep the highlight and scroll position in step.
 */
package com.ixrorix.cxql.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal strip of tabs, one per page of a ViewPager; tapping a tab shows its page.
 */
public class ScrollableTabView extends HorizontalScrollView {

	private LinearLayout tabLayout;
	private ViewProvider provider;
	private ViewPager viewPager;
	/**
	 * Pixel width given to every tab; also used to compute the scroll offset.
	 */
	private int tabWidth;

	public ScrollableTabView(Context context) {
		this(context, null);
	}

	public ScrollableTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTabAdapter(ViewProvider provider, int tabWidth) {
		this.provider = provider;
		this.tabWidth = tabWidth;
		initTabs();
	}

	public void setViewPager(ViewPager viewPager, int tabWidth) {
		this.viewPager = viewPager;
		this.tabWidth = tabWidth;
		initTabs();
	}

	private void initTabs() {
		tabLayout.removeAllViews();
		if (provider == null || viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		// The page count is read only here; tabs are not rebuilt if the adapter's count changes
		// later.
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			// Copied to a final local so each click listener keeps its own page.
			final int page = i;
			View tab = provider.createView(i);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(page);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
		}
		selectTab(viewPager.getCurrentItem());
	}

	/**
	 * Marks only the tab at position as selected, then scrolls so the tab before it sits at the
	 * left edge. For example, position 3 with tabWidth 120 scrolls to 240, while positions 0 and 1
	 * both scroll to 0.
	 */
	public void selectTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == position);
		}
		// 选中的标签滚到可见处
		smoothScrollTo(Math.max(0, (position - 1) * tabWidth), 0);
	}
}
