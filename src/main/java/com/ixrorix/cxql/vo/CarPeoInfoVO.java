/*
 * Plain bean for one licence record; every field, LJJF included, is kept as a String, so numeric
 * use needs parsing first.
 */
package com.ixrorix.cxql.vo;

/**
 * 驾驶证信息(jszService jsz[0])
 */
public class CarPeoInfoVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * Upper-case field names carry straight into accessor names such as getJSZH and setJSZH.
	 */
	private String JSZH;
	private String DABH;
	private String LJJF;
	private String YXQZ;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJSZH() {
		return JSZH;
	}

	public void setJSZH(String JSZH) {
		this.JSZH = JSZH;
	}

	public String getDABH() {
		return DABH;
	}

	public void setDABH(String DABH) {
		this.DABH = DABH;
	}

	public String getLJJF() {
		return LJJF;
	}

	public void setLJJF(String LJJF) {
		this.LJJF = LJJF;
	}

	public String getYXQZ() {
		return YXQZ;
	}

	public void setYXQZ(String YXQZ) {
		this.YXQZ = YXQZ;
	}
}
