package com.lee.privatecustom.ui.four;

import android.content.Intent;

import com.lee.privatecustom.activity.PhotoGridviewActivity;
import com.lee.privatecustom.bean.ClassBean;

/**
 * 照片墙 for the school's admins: a tapped class opens its photo wall.
 */
public class FragmentPhotoList extends FragmentClassMould2 {

	@Override
	protected void open(ClassBean classBean) {
		Intent intent = new Intent(getActivity(), PhotoGridviewActivity.class);
		intent.putExtra("id", classBean.getId());
		startActivity(intent);
	}
}
