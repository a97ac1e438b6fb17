/*
 * A lazily created singleton shows simple message dialogs and toasts. Static methods keep at most
 * one custom-view dialog open, held in a static field. showDialog dismisses the previous dialog
 * before showing a new one, and dismiss clears the field, so a later dismiss does nothing.
 */
package com.lee.privatecustom.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

/**
 * One dialog at a time, showing a given view.
 */
public class DialogUtil {

	/**
	 * Static and shared by all callers, so showDialog from one screen closes a dialog opened from
	 * another.
	 */
	private static Dialog dialog;
	private static DialogUtil instance;

	public static DialogUtil getInstance() {
		if (instance == null) {
			instance = new DialogUtil();
		}
		return instance;
	}

	public void showSimpleDialog(Context context, String message) {
		// With a null listener, the 确定 button only closes the dialog.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
	}

	public void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Context context, View view) {
		dismiss();
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
