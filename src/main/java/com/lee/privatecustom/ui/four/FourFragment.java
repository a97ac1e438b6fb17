/*
 * Hosts four tab pages in a ViewPager linked to a PagerSlidingTabStrip, choosing three of the page
 * fragments by AppApplication.roleId. The view, the fragment list and the titles are built once on
 * the first onCreateView and reused after that. MyFragmentPagerAdapter serves pages and titles
 * from two parallel lists that are matched by index.
 */
package com.lee.privatecustom.ui.four;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class FourFragment extends BaseFragment {
	private Context context;
	private final String TAG = "VolunteerContainerFragment";
	private View mView;
	private ArrayList<Fragment> fragmentList;
	private ArrayList<String> strList;

	/**
	 * Tab strip that shows the page titles and follows the ViewPager.
	 */
	private PagerSlidingTabStrip tab;// 下标导航条
	ViewPager viewpager;

	public FourFragment() {
	}

	/**
	 * Caches the hosting activity as the context for this fragment.
	 */
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate ");
		super.onCreate(savedInstanceState);
		this.context = getActivity();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_container, container, false);
			tab = (PagerSlidingTabStrip) mView.findViewById(R.id.tab);
			viewpager = (ViewPager) mView.findViewById(R.id.pager);
			fragmentList = new ArrayList<Fragment>();
			strList = new ArrayList<String>();
			Fragment frag0;
			Fragment frag1 = new DeviceFragment();
			Fragment frag2;
			Fragment frag3;
			// Role "1" gets one set of page fragments and any other role gets another. Page 1 is
			// always DeviceFragment.
			if(AppApplication.roleId.equals("1")){
				 frag0 = new FragmentClassMould2();
				 frag2 = new FragmentPhotoList();
				 frag3 = new FragmentClassList2();
			}else{
				 frag0 = new FragmentClassTwo();
				 frag2 = new FragmentPhotoGridview();
				 frag3 = new FragmentClassVideo();
			}

		
			fragmentList.add(frag0);
			fragmentList.add(frag1);
			fragmentList.add(frag2);
			fragmentList.add(frag3);
			// Titles are added in the same order as fragmentList, and getPageTitle depends on that
			// order.
			strList.add("视频留言");
			strList.add("同步课堂");
			strList.add("照片墙");
			strList.add("精彩视频");
			// The child fragment manager is used because these pages are nested inside this
			// fragment.
			viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, strList));
			viewpager.setCurrentItem(0);
			// Keeps up to two pages on each side of the current page alive, so switching between
			// neighbouring tabs does not recreate them.
			viewpager.setOffscreenPageLimit(2);
			tab.setViewPager(viewpager);
		}
		// Detaches the reused view from any old parent before it is returned again.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * No message has a case, so every message falls through to the default and nothing is done.
	 */
	protected void handleMsg(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}

	/**
	 * Stores the caller's lists as given, so `list` and `str_list` must be the same length for
	 * every page to have a title.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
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
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public String getPageTitle(int position) {
			return str_list.get(position);
		}
	}

	@Override
	public String getFragmentName() {
		return null;
	}
}
