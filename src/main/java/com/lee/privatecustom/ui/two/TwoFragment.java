/*
 * Builds a tabbed screen: the first onCreateView inflates a tab strip and a ViewPager, chooses
 * child fragments and titles from AppApplication.juese (and AppApplication.img), and hands them to
 * the inner adapter. The two lists are filled in step, so the fragment at index i in fragmentList
 * is shown under the title at index i in strList. The inflated view is cached in mView, and later
 * onCreateView calls detach and return that same view instead of rebuilding the pager.
 */
package com.lee.privatecustom.ui.two;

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
import com.lee.privatecustom.ui.two.work.TwoWorkFragment;
import com.lee.privatecustom.view.PagerSlidingTabStrip;

import java.util.ArrayList;

public class TwoFragment extends BaseFragment {

	private Context context;
	/**
	 * Root view built once; every later onCreateView returns it, so the pager and its child
	 * fragments are not created again.
	 */
	private View mView;
	ViewPager viewpager;
	private PagerSlidingTabStrip tab;
	/**
	 * Tab titles, kept the same length and order as fragmentList.
	 */
	private ArrayList<String> strList;
	private ArrayList<Fragment> fragmentList;
	private final String TAG = "VolunteerContainerFragment";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.v(TAG, "onCreate " + "");
		super.onCreate(savedInstanceState);
		context=getActivity();
	}
	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call builds the UI; a reused view keeps its tabs.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_tab_container, container,
					false);
			
			tab = (PagerSlidingTabStrip) mView.findViewById(R.id.tab);
			viewpager = (ViewPager) mView.findViewById(R.id.pager);
			fragmentList = new ArrayList<Fragment>();
			strList = new ArrayList<String>();
			
			// Role "xs" gets a fixed list of five tabs; every other role takes the longer branch
			// below, whose length depends on the role.
			if(AppApplication.juese.equals("xs")){
				Fragment frag1=new FragmentNotifyBj();				
				strList.add("班级通知");
				fragmentList.add(frag1);
				Fragment frag6;
				if(AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")){
					frag6=new FragmentClassMould();
				}else{					
					frag6=new FragmentZhouJiHua();
				}
				strList.add("周计划");
				fragmentList.add(frag6);
				Fragment frag2=new FragmentNotifyQj();
				strList.add("请假");
				fragmentList.add(frag2);
				Fragment frag7=new FragmentQingJiaXx();
				strList.add("考勤记录");
				fragmentList.add(frag7);
				Fragment frag8=new XskqFragment();
				strList.add("我的考勤");
				fragmentList.add(frag8);
			}else{
				// Worked example: "gly" gets the work tab, notices, ClassMould, work approval,
				// leave, ClassList2, Jsqd2List and the two rate tabs, 10 in all; "js" with img
				// "cy" gets 11.
				if(AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")){
					Fragment frag000=new TwoWorkFragment();
					strList.add("工作安排");
					fragmentList.add(frag000);
				}else if(AppApplication.juese.equals("js")&& AppApplication.img.equals("cy")){
					Fragment frag000=new TwoWorkFragment();
					strList.add("工作安排");
					fragmentList.add(frag000);
				}
				Fragment frag0=new FragmentNotify();				
				strList.add("园所通知");
				fragmentList.add(frag0);
				Fragment frag1=new FragmentNotifyBj();				
				strList.add("班级通知");
				fragmentList.add(frag1);
				Fragment frag6;
				if(AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")){
					frag6=new FragmentClassMould();
				}else{					
					frag6=new FragmentZhouJiHua();
				}
				strList.add("周计划");
				fragmentList.add(frag6);
				Fragment frag3=new FragmentWorkTwo();
				strList.add("工作审批");
				fragmentList.add(frag3);
				Fragment frag2=new FragmentNotifyQj();
				strList.add("请假");
				fragmentList.add(frag2);
				Fragment frag5;
				if(AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")){
					frag5=new FragmentClassList2();
				}else{
					frag5=new FragmentQingJia2();
				}
				strList.add("学生考勤");
				fragmentList.add(frag5);
				// Only "js" gets this tab, so for other roles every tab after it moves up one
				// index.
				if(AppApplication.juese.equals("js")){
					Fragment frag7=new FragmentQingJiaXx();
					strList.add("考勤记录");
					fragmentList.add(frag7);
				}
				Fragment frag6_2;
				// Both branches add the same title at the same position; only the fragment class
				// differs by role.
				if(AppApplication.juese.equals("js")){
					frag6_2=new JskqFragment();
					strList.add("教师考勤");
					fragmentList.add(frag6_2);
				}else{
					frag6_2=new FragmentJsqd2List();
					strList.add("教师考勤");
					fragmentList.add(frag6_2);
				}
				Fragment frag8=new DayFragment();				
				strList.add("学生出勤率");
				fragmentList.add(frag8);
				Fragment frag9=new Day2Fragment();
				strList.add("教师出勤率");
				fragmentList.add(frag9);
			}
			
			// Uses the child fragment manager because the pages are nested inside this fragment.
			viewpager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(),fragmentList,strList));
			viewpager.setCurrentItem(0);
			// Keeps up to two pages on each side of the current one alive, so nearby tabs are not
			// rebuilt when swiped back to.
			viewpager.setOffscreenPageLimit(2);
			// The strip reads its titles from the adapter's getPageTitle, so it must be attached
			// after setAdapter.
			tab.setViewPager(viewpager);
		}
		// The cached view may still be attached to the container from an earlier call. Adding a
		// view that already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	
	protected void handleMsg(Message msg) {
		
	}
	@Override
	public String getFragmentName() {
		return null;
	}
	
	/**
	 * Serves the prebuilt fragments and titles by index from the two lists passed in, which must
	 * be the same length.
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
        public Fragment getItem(int arg0) {
                // The pager calls this only when it has no fragment for the position yet, and gets
                // back the instance built in onCreateView.
                return list.get(arg0);
        }
        
        @Override 
        public String getPageTitle(int arg0) { 
                return str_list.get(arg0);
        } 
 
	}
	

}
