/*
 * Bean for the start and end points of a line, plus a linecity string.
 */
package com.ixrorix.cxql.vo;

/**
 * 线路起止坐标
 */
public class GoogleLineVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * Coordinates are Strings rather than numbers, so callers must parse them; a missing or
	 * non-numeric value only fails at that point.
	 */
	private String start_lat;
	private String start_lng;
	private String end_lat;
	private String end_lng;
	private String linecity;

	public String getStart_lat() {
		return start_lat;
	}

	public void setStart_lat(String start_lat) {
		this.start_lat = start_lat;
	}

	public String getStart_lng() {
		return start_lng;
	}

	public void setStart_lng(String start_lng) {
		this.start_lng = start_lng;
	}

	public String getEnd_lat() {
		return end_lat;
	}

	public void setEnd_lat(String end_lat) {
		this.end_lat = end_lat;
	}

	public String getEnd_lng() {
		return end_lng;
	}

	public void setEnd_lng(String end_lng) {
		this.end_lng = end_lng;
	}

	public String getLinecity() {
		return linecity;
	}

	public void setLinecity(String linecity) {
		this.linecity = linecity;
	}
}
