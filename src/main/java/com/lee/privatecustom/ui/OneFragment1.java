/*
 * Same tabbed pager as OneFragment, but with six base pages (spaced titles) and one optional extra
 * page chosen by user role. A survey tab is added for a signed-in user whose school is set and
 * differs from the sample school; a guest gets a "入园直通车" tab instead. The two conditions test
 * Constant.IS_YOUKE in opposite ways, so at most one extra tab appears and the pager has six or
 * seven pages. Everything is built once and the cached view is reused.
 */
package com.lee.privatecustom.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.lee.privatecustom.app.AppConfig;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.UserBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.fragment.FoodFragment;
import com.lee.privatecustom.fragment.JianjieFragment;
import com.lee.privatecustom.fragment.MingXingYouErFragment;
import com.lee.privatecustom.fragment.NewsFragment;
import com.lee.privatecustom.utils.StringUtil;
import com.lee.privatecustom.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OneFragment1 extends BaseFragment {


	private Context context;
	private final String TAG = "VolunteerContainerFragment";
	/**
	 * Cached root view; tabs and pages are built only when this is null.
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
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_container, container, false);
			tab = (PagerSlidingTabStrip) mView.findViewById(R.id.tab);
			viewpager = (ViewPager) mView.findViewById(R.id.pager);

			// Page and title lists grow together, including in the conditional branches below, so
			// index i of each always refers to the same tab.
			fragmentList = new ArrayList<Fragment>();
			Fragment frag0 = new JianjieFragment();
			Fragment frag1 = new MingXingYouErFragment();
			Fragment frag2 = new NewsFragment();
			Fragment frag3 = new FoodFragment();
			Fragment frag4 = new OneShipinList();
			Fragment frag5 = new OneTongyan1();

			fragmentList.add(frag0);
			fragmentList.add(frag1);
			fragmentList.add(frag2);
			fragmentList.add(frag3);
			fragmentList.add(frag4);
			fragmentList.add(frag5);

			strList = new ArrayList<String>();
			strList.add("简 介");
			strList.add("人 物");
			strList.add("新 闻");
			strList.add("食 谱");
			strList.add("童 印");
			strList.add("童 趣");

			// 用于控制不同角色是否显示"调查列表"
			// 写死，不允许游客登录
			UserBean userBean = AppConfig.getInstance(getActivity()).getUserBean();
			// Example: a school of "示例学校", an empty school, or guest mode all leave out the survey
			// tab.
			if (!StringUtil.isNullOrEmpty(userBean.getSchool())
					&& !userBean.getSchool().equals("示例学校")
					&& !Constant.IS_YOUKE) {
				Fragment frag6 = new DiaoChaFragment();
				fragmentList.add(frag6);
				strList.add("调查");
			}
			
			//游客
			if (Constant.IS_YOUKE) {
				Fragment frag8 = new OneFragmentZaixian();
				fragmentList.add(frag8);
				strList.add("入园直通车");
			}
			
			// The adapter is created after both lists are final, giving six or seven pages.
			viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, strList));
			viewpager.setCurrentItem(0);
			// Keeps two neighbouring pages on each side alive.
			viewpager.setOffscreenPageLimit(2);
			tab.setViewPager(viewpager);
		}
		// Detaches the reused view from its previous parent before returning it.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if(parent!=null) {
			parent.removeView(mView);
		}
		return mView;
	}

	/**
	 * Serves pages and titles by position from the stored list references.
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
			// The page count comes from the fragment list, which always has a matching title entry
			// here.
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
