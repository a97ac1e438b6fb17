/*
 * Turns a picked file's uri into a file-system path. Document uris are resolved by provider
 * authority: external storage maps directly to a path, while downloads and media ids are looked up
 * through getDataColumn. Plain content uris are queried directly and file uris give their own
 * path. Anything unrecognised returns null.
 */
package com.lee.privatecustom.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path of a picked file's uri: document uris (since kitkat), content uris of the media
 * store and file uris.
 */
public class GetPathFromUri4kitkat {

	public static String getPath(Context context, Uri uri) {
		// Document uris are handled by provider authority; a document from any other provider
		// falls through to the final return null.
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			// Document ids have the form type:rest. split[0] is the kind or volume and split[1]
			// the rest; "image:42", for example, gives kind image and row id 42.
			String[] split = docId.split(":");
			if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
				// Only the part after the colon is joined to the primary external storage path;
				// the volume name in split[0] is not used.
				return Environment.getExternalStorageDirectory() + "/" + split[1];
			} else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
				Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
						Long.valueOf(docId));
				return getDataColumn(context, contentUri, null, null);
			} else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
				// The generic files table is the default, replaced when the kind is image, video
				// or audio.
				Uri contentUri = MediaStore.Files.getContentUri("external");
				if ("image".equals(split[0])) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(split[0])) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(split[0])) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				return getDataColumn(context, contentUri, "_id=?", new String[] { split[1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/**
	 * Returns the DATA column of the first row, or null when the query gives no cursor or no rows.
	 * The cursor is closed in finally on every path, including the early return.
	 */
	private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, selection,
					selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
