/*
 * Bean for one traffic event: reason, publish time and tip, all held as raw strings.
 */
package com.ixrorix.cxql.vo;

/**
 * 路况事件(sdGslkService / gslkService desc[])
 */
public class LineEvent extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String exceptionReason;
	/**
	 * pubTime is stored as given; this class does no date parsing or formatting.
	 */
	private String pubTime;
	private String trafficTip;

	public String getExceptionReason() {
		return exceptionReason;
	}

	public void setExceptionReason(String exceptionReason) {
		this.exceptionReason = exceptionReason;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public String getTrafficTip() {
		return trafficTip;
	}

	public void setTrafficTip(String trafficTip) {
		this.trafficTip = trafficTip;
	}
}
