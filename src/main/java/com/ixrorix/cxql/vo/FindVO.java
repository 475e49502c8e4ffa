/*
 * Bean pairing an int resource id with a title string; both are set and read through accessors.
 */
package com.ixrorix.cxql.vo;

/**
 * 发现页条目
 */
public class FindVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private int resId;
	private String title;

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
