package com.lee.privatecustom.bean;

import com.google.gson.JsonElement;

/**
 * A server answer. data may be an object, an array or a string; getData gives it as JSON text.
 */
public class HttpResponseBean {

	private String code;
	private String description;
	private JsonElement data;

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}

	public String getData() {
		if (data == null || data.isJsonNull()) {
			return null;
		}
		return data.isJsonPrimitive() ? data.getAsString() : data.toString();
	}
}
