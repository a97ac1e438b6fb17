package com.lee.privatecustom.ui.two;

import android.content.Intent;

import com.lee.privatecustom.activity.ZhouJiHuaActivity;
import com.lee.privatecustom.bean.ClassBean;
import com.lee.privatecustom.ui.four.FragmentClassMould2;

/**
 * 周计划 for the school's admins: a tapped class opens its weekly plans, as ClassMouldActivity with
 * isZjh does.
 */
public class FragmentClassMould extends FragmentClassMould2 {

	@Override
	protected void open(ClassBean classBean) {
		Intent intent = new Intent(getActivity(), ZhouJiHuaActivity.class);
		intent.putExtra("id", classBean.getId());
		startActivity(intent);
	}
}
