/*
 * Converts between JSON and objects through one shared static Gson instance. getMap and getList
 * give Gson's untyped mapping, where numbers come back as Double.
 */
package com.lee.privatecustom.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {
	
	private static Gson gson = new Gson();
	
	public static Gson getGson() {
		return gson;
	}
	
	public static <T> T getObject(String json, Class<T> clazz) {
		return GsonUtil.getGson().fromJson(json, clazz);
	}
	
	public static Map getMap(String json) {
		return GsonUtil.getGson().fromJson(json, Map.class);
	}
	
	public static List getList(String json) {
		return GsonUtil.getGson().fromJson(json, List.class);
	}
	
	
	/**
	 * @return：根据需要json化的源头数据类型，返回json
	 */
	public static String getJson(Object src, Type typeOfSrc) {
		// The explicit Type keeps generic arguments that src's runtime class would lose.
		return GsonUtil.getGson().toJson(src, typeOfSrc);
	}
	
	public static String getJson(Object src) {
		return GsonUtil.getGson().toJson(src);
	}
}
