/*
 * Shows work approvals in two tabs: those waiting for me (FragmentWork) and my own applications
 * (FragmentWorkMy). The static tabs helper builds the tab layout for any host fragment. The view
 * it returns is kept in mView, so the pages are built only once.
 */
package com.lee.privatecustom.ui.two;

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
import com.lee.privatecustom.view.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * Work approvals (工作审批) as two tabs: the approvals sent to me and the ones I sent.
 */
public class FragmentWorkTwo extends BaseFragment {

	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
			ArrayList<String> strList = new ArrayList<String>();
			fragmentList.add(new FragmentWork());
			strList.add("待我审批");
			fragmentList.add(new FragmentWorkMy());
			strList.add("我的申请");
			// tabs inflates a new layout on each call, so it runs only when no view has been kept.
			mView = tabs(this, inflater, container, fragmentList, strList);
		}
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * Inflates fragment_tab_container with the given pages as tabs.
	 */
	public static View tabs(Fragment fragment, LayoutInflater inflater, ViewGroup container,
			ArrayList<Fragment> fragmentList, ArrayList<String> strList) {
		View view = inflater.inflate(R.layout.fragment_tab_container, container, false);
		PagerSlidingTabStrip tab = (PagerSlidingTabStrip) view.findViewById(R.id.tab);
		ViewPager viewpager = (ViewPager) view.findViewById(R.id.pager);
		// The host's child fragment manager makes the pages nested fragments of the given
		// fragment.
		viewpager.setAdapter(new MyFragmentPagerAdapter(fragment.getChildFragmentManager(), fragmentList, strList));
		viewpager.setCurrentItem(0);
		// A limit of 2 keeps up to two pages on each side alive, so with these two tabs both stay
		// created when the user switches between them.
		viewpager.setOffscreenPageLimit(2);
		// The strip reads titles from the pager's adapter, so it is attached after setAdapter.
		tab.setViewPager(viewpager);
		return view;
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;
		ArrayList<String> str_list;

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list, ArrayList<String> str_list) {
			super(fm);
			this.list = list;
			this.str_list = str_list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public String getPageTitle(int arg0) {
			// Titles are looked up by the same index as the pages, so the two lists must match in
			// length and order.
			return str_list.get(arg0);
		}
	}
}
