package com.lee.privatecustom.db.bean;

/**
 * A customer row of UCS_CUSTOMER.
 */
public class Customer {

	private int customerSex;

	public void setCustomerSex(int customerSex) {
		this.customerSex = customerSex;
	}
}
