package com.lee.privatecustom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageCompressUtil {

	/**
	 * Lowers the JPEG quality by 10 at a time until the picture takes at most maxKB kilobytes.
	 */
	public static Bitmap compressByQuality(Bitmap bitmap, int maxKB) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() / 1024 > maxKB && quality > 10) {
			out.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		byte[] bytes = out.toByteArray();
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
}
