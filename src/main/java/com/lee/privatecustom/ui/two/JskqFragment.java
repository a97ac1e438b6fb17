package com.lee.privatecustom.ui.two;

import android.widget.BaseAdapter;

import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.QingJiaGridViewAdapter;
import com.lee.privatecustom.bean.QingJiaBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 教师考勤 of a teacher: the own four sign-ins of today, taken from the grid of the teacher's
 * department (kqListJSNew with no orgId).
 */
public class JskqFragment extends XskqFragment {

	@Override
	protected List<NameValuePair> getParams() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "kqListJSNew"));
		param.add(new BasicNameValuePair("cxDate", date));
		param.add(new BasicNameValuePair("userId", AppApplication.userId));
		return param;
	}

	@Override
	protected BaseAdapter getAdapter(List<QingJiaBean> list) {
		return new QingJiaGridViewAdapter(getActivity(), list);
	}
}
