package com.lee.privatecustom.ui.two;

import android.content.Intent;

import com.lee.privatecustom.bean.ClassBean;
import com.lee.privatecustom.ui.four.FragmentClassMould2;

/**
 * 学生考勤 for the school's admins: a tapped class opens its read-only attendance grid,
 * QingJia2Activity.
 */
public class FragmentClassList2 extends FragmentClassMould2 {

	@Override
	protected void open(ClassBean classBean) {
		Intent intent = new Intent(getActivity(), QingJia2Activity.class);
		intent.putExtra("id", classBean.getId());
		startActivity(intent);
	}
}
