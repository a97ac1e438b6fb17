// Stand-in for xUtils 2's BitmapUtils (the library is not served): loads an image from a URL (over HttpURLConnection)
// or a local path on a worker thread and shows it, or shows the configured failure image.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private int loadFailedImage;

	public BitmapUtils(Context context) {
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}

	public void display(final ImageView view, final String uri) {
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				try {
					if (uri != null && uri.startsWith("http")) {
						InputStream in = new URL(uri).openStream();
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					} else {
						bitmap = BitmapFactory.decodeFile(uri);
					}
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (loaded != null) {
							view.setImageBitmap(loaded);
						} else if (loadFailedImage != 0) {
							view.setImageResource(loadFailedImage);
						}
					}
				});
			}
		}.start();
	}

	/** This stand-in keeps no images in memory, so there is nothing to clear. */
	public void clearMemoryCache() {
	}
}
