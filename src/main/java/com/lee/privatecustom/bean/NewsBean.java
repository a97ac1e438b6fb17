package com.lee.privatecustom.bean;

import java.io.Serializable;

/**
 * A news, recipe or course item, or a daily work plan.
 */
public class NewsBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String content;
	private String createTime;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getContent() {
		return content;
	}
	public String getCreateTime() {
		return createTime;
	}
}
