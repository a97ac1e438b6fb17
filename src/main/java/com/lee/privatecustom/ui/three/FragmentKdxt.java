/*
 * Hosts two pages behind a sliding tab strip: all courses (FragmentKdxt0) and the user's own
 * (FragmentKdxt1). The pages and titles are built once with the view and handed to
 * MyFragmentPagerAdapter, which serves them by position through the child fragment manager.
 */
package com.lee.privatecustom.ui.three;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lee.privatecustom.R;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.ui.five.FragmentKdxt0;
import com.lee.privatecustom.ui.five.FragmentKdxt1;
import com.lee.privatecustom.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 学习吧: all courses and the user's own.
 */
public class FragmentKdxt extends BaseFragment {
	private static final String TAG = "FragmentKdxt";
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_container, container, false);
			PagerSlidingTabStrip tab = (PagerSlidingTabStrip) mView.findViewById(R.id.tab);
			ViewPager viewpager = (ViewPager) mView.findViewById(R.id.pager);
			// Pages and titles are matched by index, so the two lists must keep the same length
			// and order.
			ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
			fragmentList.add(new FragmentKdxt0());
			fragmentList.add(new FragmentKdxt1());
			ArrayList<String> strList = new ArrayList<String>();
			strList.add("全 部");
			strList.add("我 的");
			// The child fragment manager makes the pages nested fragments of this one rather than
			// of the activity.
			viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, strList));
			viewpager.setCurrentItem(0);
			// The strip reads the page count and titles from the pager, so the adapter must be set
			// first.
			tab.setViewPager(viewpager);
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	public static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;
		ArrayList<String> str_list;

		public MyFragmentPagerAdapter(FragmentManager fm,
				ArrayList<Fragment> list, ArrayList<String> str_list) {
			super(fm);
			this.list = list;
			this.str_list = str_list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the prebuilt instance; FragmentPagerAdapter asks for it only when no
			// fragment is already attached for that position.
			return list.get(position);
		}

		@Override
		public String getPageTitle(int position) {
			return str_list.get(position);
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
}
