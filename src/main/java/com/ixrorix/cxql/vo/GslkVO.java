/*
 * Bean for a toll booth entry; all five fields are Strings, set and read through plain accessors.
 */
package com.ixrorix.cxql.vo;

/**
 * 收费站(navqHiways rs[])
 */
public class GslkVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String pname;
	private String tollbooth;
	/**
	 * This class does no mapping of enterstatus to display text; it stores the value as given.
	 */
	private String enterstatus;
	private String x;
	private String y;

	public String getPname() {
		return pname;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getTollbooth() {
		return tollbooth;
	}

	public void setTollbooth(String tollbooth) {
		this.tollbooth = tollbooth;
	}

	public String getEnterstatus() {
		return enterstatus;
	}

	public void setEnterstatus(String enterstatus) {
		this.enterstatus = enterstatus;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}
}
