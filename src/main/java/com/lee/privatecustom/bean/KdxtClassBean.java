package com.lee.privatecustom.bean;

import java.util.List;

/**
 * A course's intro (HTML) and its lessons.
 */
public class KdxtClassBean {

	private String content;
	private List<KdxtClass2Bean> videoList;

	public String getContent() {
		return content;
	}

	public List<KdxtClass2Bean> getVideoList() {
		return videoList;
	}
}
