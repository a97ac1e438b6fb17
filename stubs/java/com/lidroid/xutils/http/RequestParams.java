// Stand-in for xUtils 2's RequestParams (the library is not served): headers and the body's text and file parts.
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the headers, text parts and file parts in public fields that HttpUtils reads directly; a
 * header name given twice keeps only its last value.
 */
public class RequestParams {

	public final Map<String, String> headers = new LinkedHashMap<String, String>();
	public final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
	public final Map<String, File> files = new LinkedHashMap<String, File>();

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(NameValuePair param) {
		bodyParams.add(param);
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}
}
