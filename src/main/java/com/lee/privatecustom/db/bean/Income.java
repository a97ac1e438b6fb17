/*
 * Plain holder for an account's income figures: an int account id and three doubles for gross
 * income, exchange rate and accumulated earnings. The fields are private, so they are read and
 * written only through the getters and setters.
 */
package com.lee.privatecustom.db.bean;

public class Income {
	private int account_id;
	private double gross_income;// 总收入
	private double exchange_rate;
	private double accumlated_earnings;// 累积赚取

	public int getAccount_id() {
		return account_id;
	}

	public void setAccount_id(int account_id) {
		this.account_id = account_id;
	}

	public double getGross_income() {
		return gross_income;
	}

	public void setGross_income(double gross_income) {
		this.gross_income = gross_income;
	}

	public double getExchange_rate() {
		return exchange_rate;
	}

	public void setExchange_rate(double exchange_rate) {
		this.exchange_rate = exchange_rate;
	}

	public double getAccumlated_earnings() {
		return accumlated_earnings;
	}

	public void setAccumlated_earnings(double accumlated_earnings) {
		this.accumlated_earnings = accumlated_earnings;
	}
}
