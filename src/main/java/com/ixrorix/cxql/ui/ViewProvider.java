/*
 * ScrollableTabView calls createView for each page index whenever it rebuilds tabs.
 */
package com.ixrorix.cxql.ui;

import android.view.View;

/**
 * 为ScrollableTabView的每一页提供标签视图
 */
public interface ViewProvider {

	public View createView(int page);
}
