/*
 * Date text helpers built on SimpleDateFormat with the default locale and time zone. They give the
 * current date in several patterns, parse date text, and step a date a day or a month forward or
 * back. A fresh formatter is made for each call, so the methods share no state.
 */
package com.lee.privatecustom.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * SimpleDateFormat keeps mutable state and is not thread-safe. Creating one per call lets
	 * these static methods run on worker threads.
	 */
	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** yyyy-MM-dd */
	public static String getCurrentDate() {
		return format("yyyy-MM-dd", new Date());
	}

	/** yyyy-MM */
	public static String getCurrentDate2() {
		return format("yyyy-MM", new Date());
	}

	/** a time stamp for file names */
	public static String getCurrentDate3() {
		return format("yyyyMMddHHmmssSSS", new Date());
	}

	public static String getCurDateStr() {
		return getSMillon(System.currentTimeMillis());
	}

	public static String getSimpNowDate() {
		return getCurrentDate();
	}

	public static String getSimpYesDate() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		return format("yyyy-MM-dd", c.getTime());
	}

	public static String getSMillon(long millis) {
		return format("yyyy-MM-dd HH:mm:ss", new Date(millis));
	}

	public static Date str2Date(String str) {
		// The length picks the pattern: yyyy-MM-dd text has exactly 10 characters and parses as a
		// date, while anything longer is read as a date and time. Text that fails to parse yields
		// the current time, not an error.
		String pattern = str.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			return new Date();
		}
	}

	/** the day before ("pre") or after ("next") a yyyy-MM-dd date */
	public static String checkOption(String option, String date) {
		return step("yyyy-MM-dd", Calendar.DAY_OF_MONTH, option, date);
	}

	/** the month before ("pre") or after ("next") a yyyy-MM month */
	public static String checkOption2(String option, String month) {
		return step("yyyy-MM", Calendar.MONTH, option, month);
	}

	/**
	 * Shared by checkOption and checkOption2. If the input does not match the pattern, it is
	 * returned unchanged.
	 */
	private static String step(String pattern, int field, String option, String date) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(f.parse(date));
		} catch (ParseException e) {
			return date;
		}
		// Any option other than "pre", null included, steps forward. Calendar carries over month
		// and year ends, so "next" from the last day of December gives January 1 of the following
		// year.
		c.add(field, "pre".equals(option) ? -1 : 1);
		return f.format(c.getTime());
	}
}
