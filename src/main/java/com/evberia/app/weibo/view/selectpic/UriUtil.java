package com.evberia.app.weibo.view.selectpic;

import android.os.Environment;

import java.io.File;

/**
 * Where the chat keeps its files on the SD card: recorded voice, pictures and downloads.
 */
public class UriUtil {

	public enum LocalDirType {
		VOICE, IMAGE, DOWNLOAD
	}

	/**
	 * The folder (made if missing) of the given kind, with sub inside it when given; the path ends
	 * in a separator so a file name can be put after it.
	 */
	public static String getLocalStorageDir(String sub, LocalDirType type) {
		File dir = new File(Environment.getExternalStorageDirectory(), "privatecustom" + File.separator + type.name().toLowerCase());
		if (sub != null && sub.length() > 0) {
			dir = new File(dir, sub);
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
