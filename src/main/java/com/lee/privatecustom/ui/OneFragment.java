/*
 * Hosts a tab strip over a ViewPager with five fixed child pages, each title matched to the
 * fragment at the same index. The whole view, including the pager and its adapter, is built only
 * on the first onCreateView and then reused. The nested adapter serves pages and titles by
 * position from the two lists.
 */
package com.lee.privatecustom.ui;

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
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.fragment.FoodFragment;
import com.lee.privatecustom.fragment.JianjieFragment;
import com.lee.privatecustom.fragment.NewsFragment;
import com.lee.privatecustom.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OneFragment extends BaseFragment {

	private Context context;
	private final String TAG = "VolunteerContainerFragment";
	/**
	 * Cached root view; pager and tabs are built only when this is null.
	 */
	private View mView;
	private PagerSlidingTabStrip tab;
	private ArrayList<Fragment> fragmentList;
	private ArrayList<String> strList;
	ViewPager viewpager;

	protected void handleMsg(Message msg) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate ");
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_container,
					container, false);
			tab = (PagerSlidingTabStrip) mView.findViewById(R.id.tab);
			viewpager = (ViewPager) mView.findViewById(R.id.pager);

			// fragmentList and strList run in parallel: title i labels page i, so both need the
			// same length.
			fragmentList = new ArrayList<Fragment>();
			Fragment frag0 = new JianjieFragment();
			Fragment frag1 = new OneMingxingFragment();
			Fragment frag2 = new NewsFragment();
			Fragment frag3 = new FoodFragment();
			Fragment frag4 = new OneTongyinFragment();

			fragmentList.add(frag0);
			fragmentList.add(frag1);
			fragmentList.add(frag2);
			fragmentList.add(frag3);
			fragmentList.add(frag4);

			strList = new ArrayList<String>();
			strList.add("简介");
			strList.add("人物");
			strList.add("新闻");
			strList.add("食谱");
			strList.add("童印");
			// The child fragment manager is used because the pages live inside this fragment.
			viewpager.setAdapter(new MyFragmentPagerAdapter(
					getChildFragmentManager(), fragmentList, strList));
			viewpager.setCurrentItem(0);
			// Keeps two pages on each side of the current page alive when swiping.
			viewpager.setOffscreenPageLimit(2);
			// The strip reads page count and titles from the pager's adapter, so it is attached
			// after setAdapter.
			tab.setViewPager(viewpager);
		}
		// The cached view may still sit in an old container; a view can have only one parent, so
		// it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if(parent!=null) {
			parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * Serves pages and titles by position from the lists it was given, storing references to them
	 * rather than copies.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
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
			// The page count comes from the fragment list alone, so getPageTitle needs a title for
			// every index below it.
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
