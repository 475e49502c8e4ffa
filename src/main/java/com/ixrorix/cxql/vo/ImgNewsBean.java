/*
 * Bean with a title plus image and link strings. The fields keep their snake_case names, so the
 * accessors read getCorver_img and getAdd_url.
 */
package com.ixrorix.cxql.vo;

/**
 * 首页广告(navqAdList rs[])
 */
public class ImgNewsBean extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String title;
	private String corver_img;
	private String add_url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCorver_img() {
		return corver_img;
	}

	public void setCorver_img(String corver_img) {
		this.corver_img = corver_img;
	}

	public String getAdd_url() {
		return add_url;
	}

	public void setAdd_url(String add_url) {
		this.add_url = add_url;
	}
}
