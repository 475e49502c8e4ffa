/*
 * Bean for one spot: description, wfdz, coordinates, nums and type, all strings.
 */
package com.ixrorix.cxql.vo;

/**
 * 违章高发地(rs[])
 */
public class WzgfVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String desc;
	private String wfdz;
	/**
	 * lat, lng and nums are Strings, so placing a spot on a map or counting needs parsing first.
	 */
	private String lat;
	private String lng;
	private String nums;
	private String type;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getWfdz() {
		return wfdz;
	}

	public void setWfdz(String wfdz) {
		this.wfdz = wfdz;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
