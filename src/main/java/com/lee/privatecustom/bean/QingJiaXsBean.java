package com.lee.privatecustom.bean;

/**
 * Holds three string fields with no validation.
 */
public class QingJiaXsBean {
	
	private String kqType;
	private String inOut;
	private String kqsj;
	
	/**
	 * This pair is named Jkqsj but reads and writes the field kqsj.
	 */
	public String getJkqsj() {
		return kqsj;
	}
	public void setJkqsj(String jkqsj) {
		this.kqsj = jkqsj;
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
