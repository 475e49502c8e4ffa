/*
 * Implementers supply both callbacks; neither takes arguments nor returns a value.
 */
package com.ixrorix.cxql.ui;

/**
 * XListView的回调：下拉刷新和上拉加载更多
 */
public interface XListViewListener {

	public void onRefresh();

	public void onLoadMore();
}
