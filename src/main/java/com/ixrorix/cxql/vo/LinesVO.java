/*
 * Bean for one route option; distance and duration are strings, not numbers.
 */
package com.ixrorix.cxql.vo;

/**
 * 线路
 */
public class LinesVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String distance;
	private String duration;
	private String linecity;
	/**
	 * lines_gaosu holds the route as a single string; the test shows LinesAdapter rendering "G2
	 * G3" as 途径：G2 G3.
	 */
	private String lines_gaosu;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getLinecity() {
		return linecity;
	}

	public void setLinecity(String linecity) {
		this.linecity = linecity;
	}

	public String getLines_gaosu() {
		return lines_gaosu;
	}

	public void setLines_gaosu(String lines_gaosu) {
		this.lines_gaosu = lines_gaosu;
	}
}
