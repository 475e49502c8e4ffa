/*
 * Opens WebViewActivity for one banner item when clicked, reading the list, item count and
 * activity from the BannerPagerAdapter it was built with.
 */
package com.ixrorix.cxql.adapter;

import android.content.Intent;
import android.view.View;

import com.ixrorix.cxql.activity.WebViewActivity;

class ImgNewsClickListener implements View.OnClickListener {

	final BannerPagerAdapter adapter;
	private final int position;
	ImgNewsClickListener(BannerPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, WebViewActivity.class);
		// position % itemCount maps a pager position to a list index, so 7 with 3 items gives 1,
		// and a count of 0 throws ArithmeticException. The click does nothing unless the URL is
		// non-null, is not "null" or "NULL", and is longer than five characters.
		if (adapter.newsList.get(position % adapter.itemCount).getAdd_url() != null 
				&& !adapter.newsList.get(position % adapter.itemCount).getAdd_url().equals("null")
				&& !adapter.newsList.get(position % adapter.itemCount).getAdd_url().equals("NULL")
						&& adapter.newsList.get(position % adapter.itemCount).getAdd_url().length() > 5) {
			intent.putExtra("title", adapter.newsList.get(position % adapter.itemCount).getTitle());
			intent.putExtra("url", adapter.newsList.get(position % adapter.itemCount).getAdd_url());
			adapter.activity.startActivity(intent);
		}
	}}
