/*
 * A read-only category record with an id, name, icon, creation time and creator; having no
 * setters, its fields can be filled only by reflection, as a JSON parser does.
 */
package com.lee.privatecustom.bean;

/**
 * A video category of a class (listLB, listZLLB).
 */
public class ClassLeiBean {

	private String id;
	private String name;
	private String icon;
	private String createTime;
	private String creater;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getIcon() {
		return icon;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getCreater() {
		return creater;
	}
}
