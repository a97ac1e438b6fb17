/*
 * Carries four counts as Strings. CollectFragment fills it with Gson from the data part of a
 * getJyInfo response and passes it to its list adapter, so the JSON keys must match these field
 * names.
 */
package com.lee.privatecustom.bean;

public class TiXingBean {
	
	/**
	 * The counts are Strings, so readers must parse them before any arithmetic. A key absent from
	 * the JSON leaves its field null.
	 */
	private String bjtzNum;
	private String xntzNum;
	private String gzspNum;
	private String qjNum;
	
	public String getBjtzNum() {
		return bjtzNum;
	}
	public void setBjtzNum(String bjtzNum) {
		this.bjtzNum = bjtzNum;
	}
	public String getXntzNum() {
		return xntzNum;
	}
	public void setXntzNum(String xntzNum) {
		this.xntzNum = xntzNum;
	}
	public String getGzspNum() {
		return gzspNum;
	}
	public void setGzspNum(String gzspNum) {
		this.gzspNum = gzspNum;
	}
	public String getQjNum() {
		return qjNum;
	}
	public void setQjNum(String qjNum) {
		this.qjNum = qjNum;
	}
}
