/*
 * Bean for one post: id, user, content and time strings with plain accessors.
 */
package com.ixrorix.cxql.vo;

/**
 * 路况微博(navqWeiboList rs[].content[])
 */
public class WeiBoLukVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String user;
	private String content;
	/**
	 * time is stored as received and is not parsed here.
	 */
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
