package com.lee.privatecustom.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD card checks.
 */
public class FileUtil {

	/** Recording needs at least this much free space on the SD card. */
	private static final long MIN_FREE_BYTES = 2 * 1024 * 1024;

	public static boolean isSuitableSizeForSDCard() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() >= MIN_FREE_BYTES;
	}
}
