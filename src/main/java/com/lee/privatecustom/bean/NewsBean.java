package com.lee.privatecustom.bean;

/**
 * A news item or a recipe, as the school's server lists them.
 */
public class NewsBean {

	private String id;
	private String name;
	private String createTime;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCreateTime() {
		return createTime;
	}
}
