package com.lee.privatecustom.bean;

/**
 * A school notice in the list (also a work approval in the work lists).
 */
public class NotifyBean {

	private String id;
	private String title;
	private String content;
	private String creater;
	private String createTime;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreater() {
		return creater;
	}

	public String getCreateTime() {
		return createTime;
	}
}
