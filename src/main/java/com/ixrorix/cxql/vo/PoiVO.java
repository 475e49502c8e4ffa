/*
 * Bean for a nearby place: int coordinates, name, address, a mobile string and an int type.
 */
package com.ixrorix.cxql.vo;

/**
 * 周边地点
 */
public class PoiVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * lat and lon are ints, so they hold whole numbers only and stay 0 when never set.
	 */
	private int lat;
	private int lon;
	private String name;
	private String address;
	private String mobile;
	private int type;

	public int getLat() {
		return lat;
	}

	public void setLat(int lat) {
		this.lat = lat;
	}

	public int getLon() {
		return lon;
	}

	public void setLon(int lon) {
		this.lon = lon;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
