package com.lee.privatecustom.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files of the lock-screen pictures.
 */
public class FileUtils {

	/** The downloaded pictures, <productId>.jpg; ends with a separator. */
	public static String IMAGE_PATH_LOCK = Environment.getExternalStorageDirectory()
			.toString()
			+ File.separator
			+ "privateCustom"
			+ File.separator
			+ "lock"
			+ File.separator;

	public static String getImagePath(int productId) {
		return IMAGE_PATH_LOCK + productId + ".jpg";
	}

	public static void delFile(String path) {
		File file = new File(path);
		if (file.isFile()) {
			file.delete();
		}
	}

	/** Deletes the folder with all it holds. */
	public static void delFolder(String path) {
		File folder = new File(path);
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					delFolder(f.getPath());
				} else {
					f.delete();
				}
			}
		}
		folder.delete();
	}
}
