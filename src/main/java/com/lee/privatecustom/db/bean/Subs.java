/*
 * Carries one subscription record as strings plus a double balance, each with a getter and setter.
 * DBBuss.insertSubs copies only subscriptionId into UCS_SUBS, and DBBuss.updateSubs copies
 * subscriptionId and phoneId. The fields have package access, so code in this package can also set
 * them without the setters.
 */
package com.lee.privatecustom.db.bean;

public class Subs {
	String enumId;// 活动ID
	/**
	 * Kept as a String here, although DBBuss.getSubscriptionId reads the same column back as an
	 * Integer.
	 */
	String subscriptionId;// 订购数
	String phoneId;// 手机型号
	String phoneCust;// 手机号
	String phoneType;// 品牌
	String subscribGprs;// gprs订购
	String subscriptionDay;
	double acctBlance;// 话费余额
	String acctCharge;// 剩余优惠费用
	String subsChannel;// 渠道

	public String getEnumId() {
		return enumId;
	}

	public void setEnumId(String enumId) {
		this.enumId = enumId;
	}

	public String getSubscriptionId() {
		return subscriptionId;
	}

	public void setSubscriptionId(String subscriptionId) {
		this.subscriptionId = subscriptionId;
	}

	public String getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(String phoneId) {
		this.phoneId = phoneId;
	}

	public String getPhoneCust() {
		return phoneCust;
	}

	public void setPhoneCust(String phoneCust) {
		this.phoneCust = phoneCust;
	}

	public String getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getSubscribGprs() {
		return subscribGprs;
	}

	public void setSubscribGprs(String subscribGprs) {
		this.subscribGprs = subscribGprs;
	}

	public String getSubscriptionDay() {
		return subscriptionDay;
	}

	public void setSubscriptionDay(String subscriptionDay) {
		this.subscriptionDay = subscriptionDay;
	}

	public double getAcctBlance() {
		return acctBlance;
	}

	public void setAcctBlance(double acctBlance) {
		this.acctBlance = acctBlance;
	}

	public String getAcctCharge() {
		return acctCharge;
	}

	public void setAcctCharge(String acctCharge) {
		this.acctCharge = acctCharge;
	}

	public String getSubsChannel() {
		return subsChannel;
	}

	public void setSubsChannel(String subsChannel) {
		this.subsChannel = subsChannel;
	}

}
