/*
 * Holds three String values, kqType, inOut and kqsj, each behind a plain getter and setter. No
 * checks or conversions are made, and each value is null until set.
 */
package com.lee.privatecustom.bean;

public class QingJiaXsBean {
	
	private String kqType;
	private String inOut;
	private String kqsj;
	
	public String getKqsj() {
		return kqsj;
	}
	public void setKqsj(String kqsj) {
		this.kqsj = kqsj;
	}
	public String getKqType() {
		return kqType;
	}
	public void setKqType(String kqType) {
		this.kqType = kqType;
	}
	public String getInOut() {
		return inOut;
	}
	public void setInOut(String inOut) {
		this.inOut = inOut;
	}
	
	

}
