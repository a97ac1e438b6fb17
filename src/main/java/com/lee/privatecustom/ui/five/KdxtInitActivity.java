/*
 * Course detail screen: takes the KdxtBean from the "bean" extra for its title, loads the "img"
 * picture with BitmapUtils, and shows intro and lesson fragments in a ViewPager driven by
 * PagerSlidingTabStrip. The adapter is FragmentKdxt.MyFragmentPagerAdapter, given parallel
 * fragment and title lists.
 */
package com.lee.privatecustom.ui.five;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.bean.KdxtBean;
import com.lee.privatecustom.ui.three.FragmentKdxt;
import com.lee.privatecustom.view.PagerSlidingTabStrip;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * One course: its picture, the intro and the lessons. Extras "id", "img", "type" ("0" not bought,
 * "1" bought) and "bean" (KdxtBean) are read by the two pages.
 */
public class KdxtInitActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kdxt_init);
		// Precondition: the caller must put a KdxtBean as "bean"; it is dereferenced at once.
		KdxtBean bean = (KdxtBean) getIntent().getSerializableExtra("bean");
		((TextView) findViewById(R.id.title_tv)).setText(bean.getName());
		findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KdxtInitActivity.this.finish();
			}
		});
		// A new BitmapUtils per activity; its load-failure image is set before display is called
		// so it applies to this request.
		BitmapUtils fb = new BitmapUtils(this);
		// Shown when the image fails to load.
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		fb.display((ImageView) findViewById(R.id.imageView), getIntent().getStringExtra("img"));
		PagerSlidingTabStrip tab = (PagerSlidingTabStrip) findViewById(R.id.tab);
		ViewPager viewpager = (ViewPager) findViewById(R.id.pager);
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		// Fragment order must match strList: index 0 is 简 介, index 1 is 课 程.
		fragmentList.add(new FragmentKdxtInit0());
		fragmentList.add(new FragmentKdxtInit1());
		ArrayList<String> strList = new ArrayList<String>();
		strList.add("简 介");
		strList.add("课 程");
		viewpager.setAdapter(new FragmentKdxt.MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, strList));
		viewpager.setCurrentItem(0);
		tab.setViewPager(viewpager);
	}
}
