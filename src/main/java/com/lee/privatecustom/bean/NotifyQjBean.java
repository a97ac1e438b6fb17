package com.lee.privatecustom.bean;

/**
 * A leave request: the pupil, the reason and whether the teacher has read it.
 */
public class NotifyQjBean {

	private String id;
	private String userName;
	private String content;
	private String createTime;
	private String state;

	public String getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getState() {
		return state;
	}
}
