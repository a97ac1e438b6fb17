package com.lee.privatecustom.bean;

/**
 * A survey; isAnswer is 1 once the user has answered it.
 */
public class DiaochaBean {

	private String id;
	private String name;
	private String beginDate;
	private String endDate;
	private int isAnswer;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getIsAnswer() {
		return isAnswer;
	}
}
