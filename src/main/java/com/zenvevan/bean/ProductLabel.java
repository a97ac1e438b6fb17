/*
 * Holds one product entry as exchanged with the server in JSON. HttpBuss parses replies into
 * arrays of this class and stores each one as JSON text. HttpBuss and PicShowBuss later parse that
 * text back to read download addresses, productMax, the detail URL and thirdLogic. Nearly every
 * field is a String, so numeric values such as productId and productMax are parsed by callers with
 * Integer.parseInt; productMaxcount is the only int. Fields are package-private, each with a
 * getter and setter.
 */
package com.zenvevan.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every String field null
 * and productMaxcount 0.
 */
public class ProductLabel {
	// 标签id
	String labelId;
	// 标签下的productId
	String productId;
	// 图片名
	String productName;
	// 类型，创意，节日等
	String productType;
	// 标签类型，pc，ph等
	String labelType;
	// 出生时间
	String productYear;
	// 性别
	String productSex;
	// 高清图片下载地址--------------------------------
	String productHighAdr;
	// 普清下载地址-----------------------------------------------------------
	String productAdr;
	// 超过流量限制----------------------------------------------------------
	String productMax;
	// 图片专区
	String product;
	// 学校名
	String productSchool;
	// 账户余额
	String productBalance;
	// 短信菜单
	String gprsAds;
	// 获取订购不可的地址
	String gprsMax;
	// 当前城市

	String productCity;

	// 开始时间
	String pactiveTime;
	// 结束时间
	String pinactiveTime;

	// H,M,L,P
	// ----------------------显示逻辑控制-----------------------------------
	String productL;
	// 爱点-----------------------------------------------------------------
	String productLove;
	// 淘宝地址
	String productTaob;
	// 图片子目录-----------------------------------------------------------
	String productOccp;
	// 用户id
	String subscriptionId;

	// 详情download
	String productDetaildownurl;
	// 全局，标签，不能灰度发布
	int productMaxcount;
	//标签显示地点
	String locaTion;
	//开始时间
	String beginTime;
	//结束时间
	String endTime;
	//三级逻辑控制a,b,c,d
	String thirdLogic;

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	/**
	 * HttpBuss uses this value as the database key through Integer.parseInt and as the prefix of
	 * the image file name, so it must be a decimal integer string.
	 */
	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getLabelType() {
		return labelType;
	}

	public void setLabelType(String labelType) {
		this.labelType = labelType;
	}

	public String getProductYear() {
		return productYear;
	}

	public void setProductYear(String productYear) {
		this.productYear = productYear;
	}

	public String getProductSex() {
		return productSex;
	}

	public void setProductSex(String productSex) {
		this.productSex = productSex;
	}

	/**
	 * downLoadPic uses the high-resolution address only when getAPNType returns 1.
	 */
	public String getProductHighAdr() {
		return productHighAdr;
	}

	public void setProductHighAdr(String productHighAdr) {
		this.productHighAdr = productHighAdr;
	}

	/**
	 * downLoadPic uses the normal address on every other network type, and only when its date and
	 * productMax checks pass.
	 */
	public String getProductAdr() {
		return productAdr;
	}

	public void setProductAdr(String productAdr) {
		this.productAdr = productAdr;
	}

	/**
	 * downLoadPic parses productMax as an int and compares it with the stored flow type, or with 9
	 * for entries dated the current day. A null or non-numeric value throws NumberFormatException
	 * there.
	 */
	public String getProductMax() {
		return productMax;
	}

	public void setProductMax(String productMax) {
		this.productMax = productMax;
	}

	public String getProduct() {
		return product;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public String getProductSchool() {
		return productSchool;
	}

	public void setProductSchool(String productSchool) {
		this.productSchool = productSchool;
	}

	public String getProductBalance() {
		return productBalance;
	}

	public void setProductBalance(String productBalance) {
		this.productBalance = productBalance;
	}

	public String getGprsAds() {
		return gprsAds;
	}

	public void setGprsAds(String gprsAds) {
		this.gprsAds = gprsAds;
	}

	public String getGprsMax() {
		return gprsMax;
	}

	public void setGprsMax(String gprsMax) {
		this.gprsMax = gprsMax;
	}

	public String getProductCity() {
		return productCity;
	}

	public void setProductCity(String productCity) {
		this.productCity = productCity;
	}

	public String getPactiveTime() {
		return pactiveTime;
	}

	public void setPactiveTime(String pactiveTime) {
		this.pactiveTime = pactiveTime;
	}

	public String getPinactiveTime() {
		return pinactiveTime;
	}

	public void setPinactiveTime(String pinactiveTime) {
		this.pinactiveTime = pinactiveTime;
	}

	public String getProductL() {
		return productL;
	}

	public void setProductL(String productL) {
		this.productL = productL;
	}

	public String getProductLove() {
		return productLove;
	}

	public void setProductLove(String productLove) {
		this.productLove = productLove;
	}

	public String getProductTaob() {
		return productTaob;
	}

	public void setProductTaob(String productTaob) {
		this.productTaob = productTaob;
	}

	public String getProductOccp() {
		return productOccp;
	}

	public void setProductOccp(String productOccp) {
		this.productOccp = productOccp;
	}

	/**
	 * The subscription id is held as a String here, whereas HttpBuss reads it from the database as
	 * an Integer.
	 */
	public String getSubscriptionId() {
		return subscriptionId;
	}

	public void setSubscriptionId(String subscriptionId) {
		this.subscriptionId = subscriptionId;
	}

	/**
	 * A blank value makes downLoadDetail skip the entry, even on network type 1.
	 */
	public String getProductDetaildownurl() {
		return productDetaildownurl;
	}

	public void setProductDetaildownurl(String productDetaildownurl) {
		this.productDetaildownurl = productDetaildownurl;
	}

	public int getProductMaxcount() {
		return productMaxcount;
	}

	public void setProductMaxcount(int productMaxcount) {
		this.productMaxcount = productMaxcount;
	}

	public String getLocaTion() {
		return locaTion;
	}

	public void setLocaTion(String locaTion) {
		this.locaTion = locaTion;
	}

	/**
	 * beginTime and endTime are unparsed Strings, kept apart from pactiveTime and pinactiveTime;
	 * any format check falls to whoever reads them.
	 */
	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * PicShowBuss compares this value with the ThreeLogicEnum ids A to D. A value matching none of
	 * them never raises the show count in showOneTime, although the show time is still
	 * incremented, and it causes no status change in seeDetail.
	 */
	public String getThirdLogic() {
		return thirdLogic;
	}

	public void setThirdLogic(String thirdLogic) {
		this.thirdLogic = thirdLogic;
	}

}
