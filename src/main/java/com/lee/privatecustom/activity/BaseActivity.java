/*
 * Base activity that gives subclasses one call to open another screen with a bundle of extras,
 * plus toast and simple-dialog helpers that both go through the shared DialogUtil instance.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lee.privatecustom.utils.DialogUtil;

public class BaseActivity extends Activity {

	protected void switchActivity(Class<?> clazz, Bundle extras) {
		Intent intent = new Intent(this, clazz);
		intent.putExtras(extras);
		startActivity(intent);
	}

	public void showToast(String msg) {
		DialogUtil.getInstance().showToast(this, msg);
	}

	public void showSimpleDialog(String msg) {
		DialogUtil.getInstance().showSimpleDialog(this, msg);
	}
}
