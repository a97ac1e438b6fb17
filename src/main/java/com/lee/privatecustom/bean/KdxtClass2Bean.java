/*
 * Lesson record, one entry of KdxtClassBean's videoList: id, name, time text and picture URL,
 * readable through getters only.
 */
package com.lee.privatecustom.bean;

/**
 * A lesson of a course.
 */
public class KdxtClass2Bean {

	private String id;
	private String name;
	private String time;
	private String imgUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
