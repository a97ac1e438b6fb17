package com.lee.privatecustom.ui.four;

import android.content.Intent;

import com.lee.privatecustom.activity.ClassVideoListActivity;
import com.lee.privatecustom.bean.ClassBean;

/**
 * 精彩视频 for the school's admins: a tapped class opens its videos, as ClassListActivity does.
 */
public class FragmentClassList2 extends FragmentClassMould2 {

	@Override
	protected void open(ClassBean classBean) {
		Intent intent = new Intent(getActivity(), ClassVideoListActivity.class);
		intent.setAction(classBean.getId());
		intent.putExtra("id", classBean.getId());
		startActivity(intent);
	}
}
