/*
 * Class notice record with id, text, creator and creation time as strings; unlike NotifyBean it
 * carries no title.
 */
package com.lee.privatecustom.bean;

/**
 * A class notice in the list.
 */
public class NotifyBjBean {

	private String id;
	private String content;
	private String creater;
	private String createTime;

	public String getId() {
		return id;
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
