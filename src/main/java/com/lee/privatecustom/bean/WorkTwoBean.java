/*
 * Work plan record with id, school name, three content texts and a creation time; no field says
 * which plan kind it is, and the fixed serialVersionUID lets it pass through an Intent as a
 * Serializable.
 */
package com.lee.privatecustom.bean;

import java.io.Serializable;

/**
 * A work plan record ("djs", "zs" or "bs").
 */
public class WorkTwoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String schoolName;
	private String content1;
	private String content2;
	private String content3;
	private String createTime;

	public String getId() {
		return id;
	}
	public String getSchoolName() {
		return schoolName;
	}
	public String getContent1() {
		return content1;
	}
	public String getContent2() {
		return content2;
	}
	public String getContent3() {
		return content3;
	}
	public String getCreateTime() {
		return createTime;
	}
}
