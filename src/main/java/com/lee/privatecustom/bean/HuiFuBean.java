package com.lee.privatecustom.bean;

/**
 * A recipient of a school notice: read state and reply.
 */
public class HuiFuBean {

	private String userName;
	private String isRead;
	private String content;

	public String getUserName() {
		return userName;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getContent() {
		return content;
	}
}
