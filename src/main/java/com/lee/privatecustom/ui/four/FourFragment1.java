/*
 * Builds a tabbed container whose ViewPager hosts seven child fragments, picking the
 * implementation behind some tabs from the global values AppApplication.videoFlag, roleId and
 * juese. On the first onCreateView the fragment list and the title list are built in matching
 * order and handed to the inner pager adapter, and then the PagerSlidingTabStrip is bound to the
 * pager. Later calls return the cached view, so the tabs are never rebuilt while this fragment
 * instance lives.
 */
package com.lee.privatecustom.ui.four;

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
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.ui.three.FragmentShipinList;
import com.lee.privatecustom.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class FourFragment1 extends BaseFragment {
	private final String TAG = "VolunteerContainerFragment";
	/**
	 * Cached root view, so the pager, adapter and child fragments are created only on the first
	 * onCreateView call.
	 */
	private View mView;
	private PagerSlidingTabStrip tab;
	private ArrayList<Fragment> fragmentList;
	private ArrayList<String> strList;
	ViewPager viewpager;
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate ");
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_container, container, false);
			tab =(PagerSlidingTabStrip)mView.findViewById(R.id.tab);
			viewpager=(ViewPager)mView.findViewById(R.id.pager);
			strList = new ArrayList<String>();
			fragmentList = new ArrayList<Fragment>();
			Fragment cameras, homework, books, photoWall, videos, tongyan, shipin;
			// Only the value "1" selects DeviceFragment; a null flag or any other value selects
			// Device2Fragment.
			if(AppApplication.videoFlag!=null && AppApplication.videoFlag.equals("1")){
				cameras=new DeviceFragment();
			}else{
				cameras = new Device2Fragment();
			}
			
			// roleId is compared without a null check, so it must be set before this view is
			// built; "1" picks one set of three fragments for homework, photo wall and videos, and
			// any other value picks the other set.
			if(AppApplication.roleId.equals("1")){
				homework = new FragmentClassMould3();
				photoWall = new FragmentPhotoList();
				videos = new FragmentClassList2();
			}else{
				homework = new FragmentClassTwo();
				photoWall = new FragmentZpq2();
				videos = new FragmentJcspList();
				
			}
			// The books tab gets FragmentClassList only for juese "gly" or "xld"; every other role
			// gets FragmentBookList.
			if(!AppApplication.juese.equals("gly")&&!AppApplication.juese.equals("xld")){
				books = new FragmentBookList();
			}else{
				books = new FragmentClassList();
			}
			tongyan = new FragmentTongyan();
			shipin = new FragmentShipinList();
			// The add order fixes the tab order, and the title at the same index in strList labels
			// each page, e.g. index 1 pairs homework with the second title, so both lists must be
			// reordered together.
			fragmentList.add(tongyan);
			fragmentList.add(homework);
			fragmentList.add(videos);
			fragmentList.add(photoWall);
			fragmentList.add(cameras);
			fragmentList.add(shipin);
			fragmentList.add(books);
			strList.add("童言趣语");
			strList.add("视频作业");
			strList.add("精彩视频");
			strList.add("照片墙");
			strList.add("同步课堂");
			strList.add("跃赏视界");
			strList.add("我爱读书");

			// The child fragment manager is used because the pages are nested inside this
			// fragment.
			viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList, strList));
			viewpager.setCurrentItem(0);
			// Keeps up to two pages on each side of the current one alive, so swiping to a
			// neighbour does not rebuild it.
			viewpager.setOffscreenPageLimit(2);
			// The tab strip reads its titles from the pager's adapter, so this must come after
			// setAdapter.
			tab.setViewPager(viewpager);
		}
		// The cached view may still be attached to the container of an earlier call; detaching it
		// first lets it be added to the new container without the already-has-a-parent error.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}


	@Override
	public String getFragmentName() {
		return null;
	}
	/**
	 * Serves pages and titles by the same position from the lists it was given; the count comes
	 * from the fragment list, so the title list needs at least as many entries.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		ArrayList<Fragment> list;
		ArrayList<String> str_list;
		public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list,ArrayList<String> str_list) {
			super(fm);
			this.list=list;
			this.str_list=str_list;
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void handleMsg(Message msg) {
	}
}
