package com.lee.privatecustom.bean;

/**
 * A row of a notice or work-approval list.
 */
public class NotifyBean {

	private String id;
	private String title;
	private String createTime;

	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getCreateTime() {
		return createTime;
	}
}
