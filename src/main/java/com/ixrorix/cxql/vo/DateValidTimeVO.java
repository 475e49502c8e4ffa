/*
 * Bean holding an id and one IN_DATE string, kept unparsed, with plain accessors for each.
 */
package com.ixrorix.cxql.vo;

/**
 * 数据截止日期(inDateService desc)
 */
public class DateValidTimeVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String IN_DATE;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIN_DATE() {
		return IN_DATE;
	}

	public void setIN_DATE(String IN_DATE) {
		this.IN_DATE = IN_DATE;
	}
}
