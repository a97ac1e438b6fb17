package com.lee.privatecustom.bean;

/**
 * A person of the phone book (通讯录).
 */
public class TxlBean {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
