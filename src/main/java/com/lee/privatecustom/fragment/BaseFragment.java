/*
 * Base for the app's fragments: each subclass names itself, and all get a toast shortcut through
 * DialogUtil plus a check that external storage is mounted.
 */
package com.lee.privatecustom.fragment;

import android.os.Environment;
import android.support.v4.app.Fragment;

import com.lee.privatecustom.utils.DialogUtil;

public abstract class BaseFragment extends Fragment {

	public abstract String getFragmentName();

	public void showToast(String msg) {
		DialogUtil.getInstance().showToast(getActivity(), msg);
	}

	protected boolean sdCardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
