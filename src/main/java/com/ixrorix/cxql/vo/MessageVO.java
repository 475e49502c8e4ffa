/*
 * Bean for one message: id, title, time, summary, redundancy and createTime strings, plus a
 * clicked flag.
 */
package com.ixrorix.cxql.vo;

/**
 * 消息(msgSelMsgs rs[] / 推送)
 */
public class MessageVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String time;
	private String summary;
	private String redundancy;
	private String createTime;
	/**
	 * A plain boolean, so it starts false until setClicked(true) is called; it is serialized along
	 * with the rest of the object.
	 */
	private boolean clicked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getRedundancy() {
		return redundancy;
	}

	public void setRedundancy(String redundancy) {
		this.redundancy = redundancy;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
}
