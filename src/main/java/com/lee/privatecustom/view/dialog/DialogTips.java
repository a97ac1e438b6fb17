package com.lee.privatecustom.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示框: a title, a message, a confirm button and, if asked for, a cancel button.
 */
public class DialogTips {

	private AlertDialog.Builder builder;
	private String okText;

	public DialogTips(Context context, String title, String message, String okText,
			String cancelText, boolean hasCancel, boolean cancelable) {
		this.okText = okText;
		builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(cancelable);
		if (hasCancel) {
			builder.setNegativeButton(cancelText, null);
		}
	}

	/** The confirm button's action. */
	public void SetOnSuccessListener(DialogInterface.OnClickListener listener) {
		builder.setPositiveButton(okText, listener);
	}

	public void show() {
		builder.show();
	}
}
