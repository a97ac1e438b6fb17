package com.lee.privatecustom.bean;

/**
 * A shop item: name, content and the full URL of its picture.
 */
public class ShoppingBean {

	private String name;
	private String content;
	private String imgUrl;

	public String getName() {
		return name;
	}
	public String getContent() {
		return content;
	}
	public String getImgUrl() {
		return imgUrl;
	}
}
