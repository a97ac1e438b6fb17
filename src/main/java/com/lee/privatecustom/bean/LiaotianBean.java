package com.lee.privatecustom.bean;

/**
 * A comment under a feed post: who wrote it, when, and what.
 */
public class LiaotianBean {

	private String user;
	private String headImg;
	private String content;
	private String createTime;

	public String getUser() {
		return user;
	}
	public String getHeadImg() {
		return headImg;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
}
