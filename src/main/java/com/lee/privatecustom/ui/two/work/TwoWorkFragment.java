/*
 * Builds, once, a tabbed page of three child fragments titled 日计划, 大事记 and 报送, and leaves the
 * layout to FragmentWorkTwo.tabs. The built view is cached in mView and detached from any old
 * parent before each return, so the tabs and their fragments are created only once per instance of
 * this fragment.
 */
package com.lee.privatecustom.ui.two.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.ui.two.FragmentWorkTwo;

import java.util.ArrayList;

/**
 * Work plans (工作安排) as tabs: daily plans, "djs" plans and "bs" records.
 */
public class TwoWorkFragment extends BaseFragment {

	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
			ArrayList<String> strList = new ArrayList<String>();
			// fragmentList and strList are paired by index: the nth title labels the nth fragment,
			// so add or remove entries in both lists together.
			fragmentList.add(new FragmentDay());
			strList.add("日计划");
			fragmentList.add(new FragmentGls());
			strList.add("大事记");
			fragmentList.add(new FragmentBs());
			strList.add("报送");
			mView = FragmentWorkTwo.tabs(this, inflater, container, fragmentList, strList);
		}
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
}
