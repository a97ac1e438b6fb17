/*
 * Holds the description of one picture for display: download flags, paths at several resolutions,
 * order and time limits, a belonging flag, a logic code, show counters and a flow limit. There is
 * only a no-argument constructor and a getter and setter per field, with no validation, so every
 * field keeps its Java default of false, 0 or null until set. PictureTypeBean groups lists of
 * these beans under a PicTypeEnum.
 */
package com.zenvevan.bean;

import java.util.Date;

public class PictureBean {
	/**
	 * Both download flags start false and change only through their setters.
	 */
	private boolean detailDownLoadIsend;// 详情图片...是否下载完成
	private boolean picDownLoadIsend;// 照片是否下载完成

	private String detailUrl;

	/**
	 * showOrder is a plain int. The class defines no comparison, so any sorting by it is done by
	 * callers.
	 */
	private int showOrder;
	/**
	 * The Date fields are held by reference: setters store and getters return the same instance,
	 * so mutating a returned Date changes the bean.
	 */
	private Date createDate;

	private Date updateDate;
	/**
	 * id is a String here, unlike the int product_id of the bean AFile.
	 */
	private String id;
	private String name;

	private String type;
	private String highResolutionPath;
	private String lowResolutionPath;
	private String detailPath;// 图片相对路径
	/**
	 * detailDownLoadPath, detailPath and detailUrl are independent fields; none is derived from
	 * another.
	 */
	private String detailDownLoadPath;
	private String colorAndLocation;

	/**
	 * showTimeLimit, beginTime and endTime are stored exactly as given, and no ordering between
	 * beginTime and endTime is enforced.
	 */
	private int showTimeLimit;
	private Date beginTime;
	private Date endTime;

	private int isBelong;

	/**
	 * threeLogic accepts any String, and nothing restricts it to the ThreeLogicEnum ids that
	 * PicShowBuss compares against.
	 */
	private String threeLogic;
	/**
	 * showTime, showPic and showPicStep are plain ints that start at 0.
	 */
	private int showTime;
	private int showPic;

	private int flowLimit;// 流量限制

	private int showPicStep;

	/**
	 * The explicit super() call adds nothing beyond the implicit one, so all fields keep their
	 * defaults.
	 */
	public PictureBean() {
		super();
	}

	public String getDetailDownLoadPath() {
		return detailDownLoadPath;
	}

	public void setDetailDownLoadPath(String detailDownLoadPath) {
		this.detailDownLoadPath = detailDownLoadPath;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public int getIsBelong() {
		return isBelong;
	}

	public void setIsBelong(int isBelong) {
		this.isBelong = isBelong;
	}

	public int getFlowLimit() {
		return flowLimit;
	}

	public void setFlowLimit(int flowLimit) {
		this.flowLimit = flowLimit;
	}

	public int getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(int showOrder) {
		this.showOrder = showOrder;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHighResolutionPath() {
		return highResolutionPath;
	}

	public void setHighResolutionPath(String highResolutionPath) {
		this.highResolutionPath = highResolutionPath;
	}

	public String getLowResolutionPath() {
		return lowResolutionPath;
	}

	public void setLowResolutionPath(String lowResolutionPath) {
		this.lowResolutionPath = lowResolutionPath;
	}

	public int getShowTimeLimit() {
		return showTimeLimit;
	}

	public void setShowTimeLimit(int showTimeLimit) {
		this.showTimeLimit = showTimeLimit;
	}

	public Date getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(Date beginTime) {
		this.beginTime = beginTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getThreeLogic() {
		return threeLogic;
	}

	public void setThreeLogic(String threeLogic) {
		this.threeLogic = threeLogic;
	}

	public boolean isPicDownLoadIsend() {
		return picDownLoadIsend;
	}

	public void setPicDownLoadIsend(boolean picDownLoadIsend) {
		this.picDownLoadIsend = picDownLoadIsend;
	}

	public boolean isDetailDownLoadIsend() {
		return detailDownLoadIsend;
	}

	public void setDetailDownLoadIsend(boolean detailDownLoadIsend) {
		this.detailDownLoadIsend = detailDownLoadIsend;
	}

	public String getColorAndLocation() {
		return colorAndLocation;
	}

	public void setColorAndLocation(String colorAndLocation) {
		this.colorAndLocation = colorAndLocation;
	}

	public int getShowTime() {
		return showTime;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	public int getShowPic() {
		return showPic;
	}

	public void setShowPic(int showPic) {
		this.showPic = showPic;
	}

	public String getDetailPath() {
		return detailPath;
	}

	public void setDetailPath(String detailPath) {
		this.detailPath = detailPath;
	}

	public int getShowPicStep() {
		return showPicStep;
	}

	public void setShowPicStep(int showPicStep) {
		this.showPicStep = showPicStep;
	}
}
