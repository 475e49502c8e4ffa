/*
 * Bean for a highway line whose fields are set once through the constructor, except lineNo, which
 * has a setter. Start and end names are derived from the space-separated route.
 */
package com.ixrorix.cxql.vo;

/**
 * 高速线路：line表的一行(id, mileage, name, lineNo, type, city, allCitys, parentId)
 */
public class LineInfo extends BaseVO {
	private static final long serialVersionUID = 1L;
	private int id;
	private int distance;
	private String name;
	private String lineNo;
	private int status;
	private String city;
	private String route;
	private int stationCount;

	public LineInfo(int id, int distance, String name, String lineNo, int status, String city, String route,
			int stationCount) {
		this.id = id;
		this.distance = distance;
		this.name = name;
		this.lineNo = lineNo;
		this.status = status;
		this.city = city;
		this.route = route;
		this.stationCount = stationCount;
	}

	public int getDistance() {
		return distance;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public int getStatus() {
		return status;
	}

	/** 途经城市，以空格分隔 */
	public String getRoute() {
		return route;
	}

	public int getStationCount() {
		return stationCount;
	}

	public String getDescription() {
		return name;
	}

	/** 起点：途经城市中的第一个 */
	public String getStartName() {
		// Trims, then splits on runs of spaces: " 德州  禹城 临沂" gives [德州, 禹城, 临沂], so the start is
		// 德州. An empty route gives [""] and returns an empty string.
		String[] cities = route.trim().split(" +");
		return cities[0];
	}

	/** 终点：途经城市中的最后一个 */
	public String getEndName() {
		String[] cities = route.trim().split(" +");
		// Takes the last element, so a route with one city returns the same city as getStartName.
		return cities[cities.length - 1];
	}
}
