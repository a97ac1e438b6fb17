package com.lee.privatecustom.bean;

/**
 * A fee item of the fee list.
 */
public class FiveBean {

	private String name;
	private String money;
	private String createTime;

	public String getName() {
		return name;
	}
	public String getMoney() {
		return money;
	}
	public String getCreateTime() {
		return createTime;
	}
}
