/*
 * Bean pairing a detail string with a selected flag, which starts false.
 */
package com.ixrorix.cxql.vo;

/**
 * 违章高发类型
 */
public class WzgfLxVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String detail;
	private boolean selected;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
