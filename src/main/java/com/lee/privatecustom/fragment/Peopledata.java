/*
 * Hosts one of two child fragments in R.id.content and switches between them with a radio group.
 * onCreateView inflates the tab layout and registers CheckedChangeListener. onActivityCreated then
 * assigns fragmentManager from the child manager and shows MingXingYouErFragment first.
 * showFragment depends on that assignment.
 */
package com.lee.privatecustom.fragment;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.BaseTabsAdapter;

/**
 * @desc 名人堂
 * 
 * 
 */
public class Peopledata extends BaseFragment {
	private ActionBar actionBar;
	private BaseTabsAdapter adapter;
	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	private RadioGroup mGroup;

	private ViewPager pager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the layout parameters declared on the XML root are not
		// resolved against the container.
		View view = inflater.inflate(R.layout.renwu_tab, null);
		mGroup = (RadioGroup) view.findViewById(R.id.radiogroup);
		mGroup.setOnCheckedChangeListener(new CheckedChangeListener());
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The child manager, so R.id.content is resolved in this fragment's own view.
		fragmentManager = getChildFragmentManager();
		showFragment(new MingXingYouErFragment());
	}

	/**
	 * 显示Fragment
	 * @param fragment
	 */
	private void showFragment(Fragment fragment){
		fragmentTransaction =fragmentManager.beginTransaction();
		// replace removes whatever fragment R.id.content holds. Each switch therefore drops the
		// old child, and the new instance fetches its data again once its view is created.
		fragmentTransaction.replace(R.id.content, fragment).commit();
	}
	@Override
	public String getFragmentName() {
		return "sasas";
	}
	// 根据选中的按钮切换显示的Fragment
	private class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				// Each check of radioButton1 or radioButton2 builds a new fragment instance; any
				// other checked id changes nothing.
				case R.id.radioButton1:
					showFragment(new MingXingYouErFragment());
					break;
				case R.id.radioButton2:
					showFragment(new MingXingYouJiaoshiFragment());
					break;

				default:
					break;
			}
		}

	}

}
