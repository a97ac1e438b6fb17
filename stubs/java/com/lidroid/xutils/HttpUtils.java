// Stand-in for xUtils 2's HttpUtils (the library is not served): sends a form (multipart when it holds files,
// built by httpmime) or downloads a file over HttpURLConnection, on a worker thread; the callback runs on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Runs each request on a new thread of its own, reads the whole response into memory and posts the
 * success and failure callbacks to the main thread; unlike xUtils, whose send and download return
 * a handler that can cancel the request, both return nothing here.
 */
public class HttpUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onStart();
			}
		});
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					for (Map.Entry<String, String> h : params.headers.entrySet()) {
						conn.setRequestProperty(h.getKey(), h.getValue());
					}
					if (method == HttpRequest.HttpMethod.POST) {
						HttpEntity entity = entity(params);
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
						OutputStream out = conn.getOutputStream();
						entity.writeTo(out);
						out.close();
						final long length = entity.getContentLength();
						handler.post(new Runnable() {
							public void run() {
								callBack.onLoading(length, length, true);
							}
						});
					}
					final String result = new String(read(conn), "UTF-8");
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(result));
						}
					});
				} catch (final Exception e) {
					fail(callBack, e);
				}
			}
		}.start();
	}

	public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
			final RequestCallBack<File> callBack) {
		callBack.onStart();
		new Thread() {
			public void run() {
				try {
					final File file = new File(target);
					// With autoResume, a non-empty target file fails at once with this message,
					// where xUtils would resume the download by byte range.
					if (autoResume && file.exists() && file.length() > 0) {
						throw new HttpException("maybe the file has downloaded completely");
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					byte[] bytes = read(conn);
					file.getParentFile().mkdirs();
					OutputStream out = new FileOutputStream(file);
					out.write(bytes);
					out.close();
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(new ResponseInfo<File>(file));
						}
					});
				} catch (final Exception e) {
					fail(callBack, e);
				}
			}
		}.start();
	}

	private void fail(final RequestCallBack<?> callBack, final Exception e) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onFailure(e instanceof HttpException ? (HttpException) e : new HttpException(e.toString()),
						e instanceof HttpException ? e.getMessage() : e.toString());
			}
		});
	}

	private static HttpEntity entity(RequestParams params) {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
				.setCharset(Charset.forName("UTF-8"));
		ContentType text = ContentType.create("text/plain", "UTF-8");
		for (NameValuePair p : params.bodyParams) {
			builder.addTextBody(p.getName(), p.getValue() == null ? "" : p.getValue(), text);
		}
		for (Map.Entry<String, File> f : params.files.entrySet()) {
			builder.addBinaryBody(f.getKey(), f.getValue());
		}
		return builder.build();
	}

	private static byte[] read(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() >= 400) {
			throw new HttpException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toByteArray();
	}
}
