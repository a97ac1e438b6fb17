package com.lee.privatecustom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evberia.app.weibo.view.selectpic.UriUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures for upload: scaled down to fit, saved as JPEG in the chat's picture folder.
 */
public class ImageUtil {

	/** The longest side a picture for upload keeps. */
	private static final int MAX_SIDE = 1280;

	/** The picture at path, decoded at a sample size that keeps its longest side near MAX_SIDE. */
	public static Bitmap getFitBitmap(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int side = Math.max(opts.outWidth, opts.outHeight);
		opts.inSampleSize = 1;
		while (side / (opts.inSampleSize * 2) >= MAX_SIDE) {
			opts.inSampleSize *= 2;
		}
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** Saves the picture as a JPEG file and returns its path. */
	public static String saveBitmap(Bitmap bitmap) {
		String path = UriUtil.getLocalStorageDir(null, UriUtil.LocalDirType.IMAGE) + DateUtil.getCurrentDate3() + ".jpg";
		try {
			FileOutputStream out = new FileOutputStream(new File(path));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}
}
