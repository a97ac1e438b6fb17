/*
 * Mutable holder for one lock-screen picture row: status, product id, display order, label type,
 * show count and time, detail download URL and local path, plus create and update dates kept as
 * strings. Every field has a setter; showOrder, productDetaildownurl and updateDate have no
 * getter, so they can be written but not read back through this class.
 */
package com.lee.privatecustom.db.bean;

/**
 * A row of UCS_AFILE: one lock-screen picture; content is its ProductLabel as JSON.
 */
public class AFile {

	/**
	 * id is an int, whereas SQLiteTemplate.updateById takes the key as a String.
	 */
	private int id;
	private String content;
	private int status;
	private int productId;
	private int showOrder;
	private String labelType;
	private int showCount;
	/**
	 * showCount and showTime are plain ints; this class puts no range or unit on them.
	 */
	private int showTime;
	private String productDetaildownurl;
	private String detailLoadPath;
	private String createDate;
	private String updateDate;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setShowOrder(int showOrder) {
		this.showOrder = showOrder;
	}

	public String getLabelType() {
		return labelType;
	}

	public void setLabelType(String labelType) {
		this.labelType = labelType;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public int getShowTime() {
		return showTime;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	public void setProductDetaildownurl(String productDetaildownurl) {
		this.productDetaildownurl = productDetaildownurl;
	}

	public String getDetailLoadPath() {
		return detailLoadPath;
	}

	public void setDetailLoadPath(String detailLoadPath) {
		this.detailLoadPath = detailLoadPath;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
