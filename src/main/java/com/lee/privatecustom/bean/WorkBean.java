package com.lee.privatecustom.bean;

/**
 * One handler of a work approval: who, whether read, and the reply.
 */
public class WorkBean {

	private String senderName;
	private String isRead;
	private String content;

	public String getSenderName() {
		return senderName;
	}
	public String getIsRead() {
		return isRead;
	}
	public String getContent() {
		return content;
	}
}
