/*
 * Plain mutable holder of twelve String properties, each with a getter and setter that store and
 * return the value unchanged. Nothing is validated or derived, so every field stays null until a
 * setter fills it.
 */
package com.lee.privatecustom.bean;

public class QingJiaBean {

	private String id;
	private String swkq;
	private String name;
	private String xwkq;
	private String headImg;
	private String swkqsj;
	private String xwkqsj;
	/**
	 * The four fields ending in _xb share their base names with swkq, xwkq, swkqsj and xwkqsj.
	 * Nothing in this class ties a suffixed value to its unsuffixed partner.
	 */
	private String swkq_xb;
	private String xwkq_xb;
	private String xwkqsj_xb;
	private String swkqsj_xb;
	/**
	 * kqsj also exists, with the same name and type, in QingJiaXsBean.
	 */
	private String kqsj;
	
	public String getKqsj() {
		return kqsj;
	}
	public void setKqsj(String kqsj) {
		this.kqsj = kqsj;
	}
	public String getSwkq_xb() {
		return swkq_xb;
	}
	public void setSwkq_xb(String swkq_xb) {
		this.swkq_xb = swkq_xb;
	}
	public String getXwkq_xb() {
		return xwkq_xb;
	}
	public void setXwkq_xb(String xwkq_xb) {
		this.xwkq_xb = xwkq_xb;
	}
	public String getXwkqsj_xb() {
		return xwkqsj_xb;
	}
	public void setXwkqsj_xb(String xwkqsj_xb) {
		this.xwkqsj_xb = xwkqsj_xb;
	}
	public String getSwkqsj_xb() {
		return swkqsj_xb;
	}
	public void setSwkqsj_xb(String swkqsj_xb) {
		this.swkqsj_xb = swkqsj_xb;
	}
	public String getSwkqsj() {
		return swkqsj;
	}
	public void setSwkqsj(String swkqsj) {
		this.swkqsj = swkqsj;
	}
	public String getXwkqsj() {
		return xwkqsj;
	}
	public void setXwkqsj(String xwkqsj) {
		this.xwkqsj = xwkqsj;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSwkq() {
		return swkq;
	}
	public void setSwkq(String swkq) {
		this.swkq = swkq;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getXwkq() {
		return xwkq;
	}
	public void setXwkq(String xwkq) {
		this.xwkq = xwkq;
	}
	public String getHeadImg() {
		return headImg;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
}
