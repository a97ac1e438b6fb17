/*
 * Customer record with sex and occupation held as int codes and the rest as strings. Only
 * phoneCust, sex, occupation, school and birthday have setters; passWord, customerYear, createDate
 * and customerPhone are read-only here and get values only by reflection, for example from a JSON
 * mapper.
 */
package com.lee.privatecustom.db.bean;

/**
 * A customer row of UCS_CUSTOMER.
 */
public class Customer {

	private String phoneCust;
	/**
	 * No setter exists, so code building a Customer by hand cannot fill the password.
	 */
	private String passWord;
	private int customerSex;
	private int customerOccp;
	private String customerSchool;
	private String customerYear;
	private String customerBirth;
	private String createDate;
	private String customerPhone;

	public String getPhoneCust() {
		return phoneCust;
	}

	public void setPhoneCust(String phoneCust) {
		this.phoneCust = phoneCust;
	}

	public String getPassWord() {
		return passWord;
	}

	public int getCustomerSex() {
		return customerSex;
	}

	public void setCustomerSex(int customerSex) {
		this.customerSex = customerSex;
	}

	public int getCustomerOccp() {
		return customerOccp;
	}

	public void setCustomerOccp(int customerOccp) {
		this.customerOccp = customerOccp;
	}

	public String getCustomerSchool() {
		return customerSchool;
	}

	public void setCustomerSchool(String customerSchool) {
		this.customerSchool = customerSchool;
	}

	public String getCustomerYear() {
		return customerYear;
	}

	public String getCustomerBirth() {
		return customerBirth;
	}

	public void setCustomerBirth(String customerBirth) {
		this.customerBirth = customerBirth;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getCustomerPhone() {
		return customerPhone;
	}
}
