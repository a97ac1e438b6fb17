package com.lee.privatecustom.utils;

import android.graphics.Bitmap;

import com.evberia.app.weibo.view.selectpic.UriUtil;

/**
 * Pictures for upload, as ConstactUtil makes them, saved in the chat's picture folder.
 */
public class ImageUtil {

	public static Bitmap getFitBitmap(String path) {
		return ConstactUtil.getFitBitmap(path);
	}

	/** Saves the picture as a JPEG file and returns its path. */
	public static String saveBitmap(Bitmap bitmap) {
		String path = UriUtil.getLocalStorageDir(null, UriUtil.LocalDirType.IMAGE) + DateUtil.getCurrentDate3() + ".jpg";
		ConstactUtil.saveBitmap(bitmap, path);
		return path;
	}
}
