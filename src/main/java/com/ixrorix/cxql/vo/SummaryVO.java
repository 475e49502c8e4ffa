/*
 * Bean for the number, name, duration and distance of a line, all kept as strings.
 */
package com.ixrorix.cxql.vo;

/**
 * 线路时长与里程(gaoSuService)
 */
public class SummaryVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String lineNo;
	private String name;
	/**
	 * Duration and distance are stored as given, with no parsing or unit conversion.
	 */
	private String duration;
	private String distance;

	public String getLineNo() {
		return lineNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
