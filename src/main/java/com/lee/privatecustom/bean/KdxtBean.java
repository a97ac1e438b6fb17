/*
 * Course record for the catalogue, with price and both counts held as strings; KdxtInitActivity
 * takes it from the "bean" extra and shows its name as the title.
 */
package com.lee.privatecustom.bean;

import java.io.Serializable;

/**
 * A course of the catalogue (学习吧).
 */
public class KdxtBean implements Serializable {

	/**
	 * Fixed, so serialized copies keep matching this class.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String teacher;
	private String buyNum;
	private String num;
	private String price;
	private String imgUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTeacher() {
		return teacher;
	}

	public String getBuyNum() {
		return buyNum;
	}

	public String getNum() {
		return num;
	}

	public String getPrice() {
		return price;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
