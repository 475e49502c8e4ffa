/*
 * Bean for one violation record. All nine fields are Strings, so values such as WFJFS and FKJE_MAX
 * must be parsed before any arithmetic.
 */
package com.ixrorix.cxql.vo;

/**
 * 违章记录(sdWzcxInfoService desc[])
 */
public class WeiZhangInfoVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String WFSJ;
	private String WFXW;
	private String TITLE;
	private String WFDZ;
	private String WFJFS;
	private String FKJE_MAX;
	private String CLBJ;
	/**
	 * IsLook keeps its capital I, which gives the accessors getIsLook and setIsLook; it holds a
	 * string, not a boolean.
	 */
	private String IsLook;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWFSJ() {
		return WFSJ;
	}

	public void setWFSJ(String WFSJ) {
		this.WFSJ = WFSJ;
	}

	public String getWFXW() {
		return WFXW;
	}

	public void setWFXW(String WFXW) {
		this.WFXW = WFXW;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String TITLE) {
		this.TITLE = TITLE;
	}

	public String getWFDZ() {
		return WFDZ;
	}

	public void setWFDZ(String WFDZ) {
		this.WFDZ = WFDZ;
	}

	public String getWFJFS() {
		return WFJFS;
	}

	public void setWFJFS(String WFJFS) {
		this.WFJFS = WFJFS;
	}

	public String getFKJE_MAX() {
		return FKJE_MAX;
	}

	public void setFKJE_MAX(String FKJE_MAX) {
		this.FKJE_MAX = FKJE_MAX;
	}

	public void setCLBJ(String CLBJ) {
		this.CLBJ = CLBJ;
	}

	public String getIsLook() {
		return IsLook;
	}

	public void setIsLook(String IsLook) {
		this.IsLook = IsLook;
	}
}
