package com.lee.privatecustom.bean;

/**
 * A recipient of a class notice: read state (state) and reply (result).
 */
public class BjHuiFuBean {

	private String usersName;
	private String state;
	private String result;

	public String getUsersName() {
		return usersName;
	}

	public String getState() {
		return state;
	}

	public String getResult() {
		return result;
	}
}
