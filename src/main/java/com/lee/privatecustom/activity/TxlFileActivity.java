package com.lee.privatecustom.activity;

import android.util.SparseBooleanArray;

/**
 * Picks the children featured in a video being uploaded: the checked ones go into
 * UpLoadFile.idsList.
 */
public class TxlFileActivity extends TxlUpdataActivity {

	@Override
	protected boolean chosen(String userId) {
		return UpLoadFile.idsList.contains(userId);
	}

	@Override
	protected void save() {
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		UpLoadFile.idsList.clear();
		for (int i = 0; list != null && i < list.size(); i++) {
			if (checked.get(i)) {
				UpLoadFile.idsList.add(list.get(i).get("id"));
			}
		}
		finish();
	}
}
