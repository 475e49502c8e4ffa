/*
 * Adds a pull-to-refresh header above the list rows. onTouchEvent grows the header on downward
 * drags while the list is at its top. On release, it either locks the header at refreshHeight and
 * calls the listener's onRefresh, or collapses it. The owner must call stopRefresh when loading
 * ends, because refreshing blocks further pulls until then. setPullLoadEnable and stopLoadMore do
 * nothing.
 */
package com.ixrorix.cxql.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrorix.cxql.R;

/**
 * ListView with a pull-down refresh header.
 * The header is the list's first header view, so item positions start at 1.
 */
public class XListView extends ListView {

	/**
	 * -1 means no gesture is in progress; it is reset on any action other than DOWN or MOVE.
	 */
	private float lastY = -1;
	private XListViewListener listener;

	private View headerContent;
	private TextView headerHint;
	private TextView headerTime;
	private ProgressBar headerProgress;
	/**
	 * The header must be pulled past this height to trigger a refresh.
	 */
	private int refreshHeight;

	private boolean pullRefreshEnable = true;
	private boolean refreshing = false;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View headerView = inflater.inflate(R.layout.xlistview_header, this, false);
		headerContent = headerView.findViewById(R.id.xlistview_header_content);
		headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		addHeaderView(headerView);
		// Converts 60 dp to pixels, e.g. 120 px at density 2.0.
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			// Disabling collapses the header at once.
			setHeaderHeight(0);
		}
	}

	/** 没有加载更多：调用的地方都传 false */
	public void setPullLoadEnable(boolean enable) {
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
		}
		// Called with no refresh running, it still resets the spinner, hint and height.
		headerProgress.setVisibility(View.GONE);
		headerHint.setText(R.string.xlistview_header_hint_normal);
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
	}

	public void setRefreshTime(String time) {
		headerTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
		// Negative heights clamp to 0, so an upward drag cannot shrink the header below closed.
		lp.height = height < 0 ? 0 : height;
		headerContent.setLayoutParams(lp);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Handles a MOVE that arrives without a DOWN first, so that move's delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Grows the header only at the list top, and only when it is already open or the drag
			// goes down. Movement is divided by 1.8, e.g. a 90 px drag adds 50 px.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// 下拉时头部跟着手指变高
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
				headerHint.setText(getHeaderHeight() > refreshHeight
						? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
				// Keeps the header row pinned at the top while it grows. Returning true stops the
				// ListView from scrolling on this move.
				setSelection(0);
				return true;
			}
			break;
		default:
			// UP, CANCEL and any other action end the gesture here.
			lastY = -1;
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
				// Past the threshold, the header locks at refreshHeight and loading starts;
				// otherwise it snaps closed.
				if (getHeaderHeight() > refreshHeight) {
					refreshing = true;
					setHeaderHeight(refreshHeight);
					headerProgress.setVisibility(View.VISIBLE);
					headerHint.setText(R.string.xlistview_header_hint_loading);
					// Without a listener, the header stays in the loading state until stopRefresh
					// is called.
					if (listener != null) {
						listener.onRefresh();
					}
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
