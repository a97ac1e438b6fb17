/*
 * Delegates to StringUtils.isNullOrEmpty, so both classes always give the same answer.
 */
package com.lee.privatecustom.utils;

public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return StringUtils.isNullOrEmpty(str);
	}
}
