/*
 * Plain HttpURLConnection helpers. HttpResquest posts a UTF-8 form and returns the whole body as a
 * string, throwing on any non-200 status. fileDownloadForGet saves a GET response to a file and
 * reports success as a boolean instead of throwing. Both use a 15 s connect timeout and a 30 s
 * read timeout.
 */
package com.lee.privatecustom.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * HTTP to the school's server. HttpURLConnection follows the JVM's proxy settings.
 */
public class HttpUtil {

	/**
	 * Posts the params as a form and returns the answer's body.
	 */
	public static String HttpResquest(String url, List<NameValuePair> params) throws Exception {
		// openConnection only prepares the request; the connection is actually made at
		// getOutputStream.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		// The pairs are URL-encoded as UTF-8, so a name "a" with value "x y" is sent as a=x+y, and
		// pairs are joined with &.
		out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
		out.close();
		// Any status other than 200, for example 500, throws with the code in its message. Callers
		// in the document catch this as a network failure.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			body.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		// The whole body is held in memory and decoded as UTF-8 whatever charset the server
		// declares.
		return body.toString("UTF-8");
	}

	/**
	 * Downloads the url to dir/fileName; true when the whole file was written.
	 */
	public static boolean fileDownloadForGet(String url, String dir, String fileName) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// The status is checked before the folder and file are created, so a refused request
			// creates nothing on disk.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// mkdirs returns false when the folder already exists; the result is ignored, and a
			// real failure shows up when the file stream is opened.
			new File(dir).mkdirs();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(new File(dir, fileName));
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
			conn.disconnect();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
