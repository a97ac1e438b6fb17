package com.lee.privatecustom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * The lock screen's pictures, read from the files the feed downloaded; null when there is none.
 */
public class BitmapUtils {

	public static Bitmap getDownLoadPicByProductID(int productId, Context context) {
		return BitmapFactory.decodeFile(FileUtils.getImagePath(productId));
	}

	/** A background given as a file path. */
	public static Bitmap getDownLoadPicByUrl(String url, Context context) {
		return BitmapFactory.decodeFile(url);
	}
}
