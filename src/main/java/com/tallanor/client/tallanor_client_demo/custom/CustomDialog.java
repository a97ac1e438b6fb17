/*
 * A plain Dialog subclass that only passes the context to the platform constructor.
 */
package com.tallanor.client.tallanor_client_demo.custom;

import android.app.Dialog;
import android.content.Context;

/**
 * The demo's dialog.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}
}
