package com.lee.privatecustom.utils;

import com.google.gson.GsonBuilder;

/**
 * JSON of the lock-screen module's beans (ProductLabel), through Gson.
 */
public class JSONUtils {

	public static <T> T fromJson(String json, Class<T> clazz) {
		return GsonUtil.getGson().fromJson(json, clazz);
	}

	/** pretty: indented over several lines */
	public static String toJson(Object src, boolean pretty) {
		if (pretty) {
			return new GsonBuilder().setPrettyPrinting().create().toJson(src);
		}
		return GsonUtil.getJson(src);
	}
}
