package com.lee.privatecustom.bean;

/**
 * A class of the school (or a department, in the teachers' attendance).
 */
public class ClassBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
}
