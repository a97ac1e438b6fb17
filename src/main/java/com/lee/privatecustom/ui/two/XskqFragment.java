/*
 * Loads one day's attendance list from the server on a background thread, keeps only the entries
 * whose id equals the logged-in user id, and shows them in a grid under the date. onCreateView
 * builds the view once and starts getData, which posts getParams to Constant.BJURL and parses the
 * answer. getData then signals the handler with 200 (list ready), 201 (server refused, its
 * description is shown) or 400 (any exception). The fields list and bean are written on the worker
 * thread and read in the handler only after that message. Subclasses such as JskqFragment change
 * only the request (getParams) and the grid adapter (getAdapter).
 */
package com.lee.privatecustom.ui.two;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.adapter.QingJiaGridViewAdapter2;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.QingJiaBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.DateUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 我的考勤: the pupil's own arrival and leaving of today, taken from the class grid (kqList).
 */
public class XskqFragment extends BaseFragment {

	private View mView;
	private GridView gridView;
	private TextView textView1;
	private List<QingJiaBean> list;
	private HttpResponseBean bean;
	/**
	 * Protected so a subclass's getParams can send it. It is set to today's yyyy-MM-dd in
	 * onCreateView before getData runs, and is shown above the grid on success.
	 */
	protected String date = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and the request started only on the first call. Later calls reuse
		// the same view, so the day's data is not fetched again when the container asks for the
		// view anew.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_qingjia_gridview2, container, false);
			date = DateUtil.getCurrentDate();
			gridView = (GridView) mView.findViewById(R.id.qj_gridView);
			textView1 = (TextView) mView.findViewById(R.id.textView1);
			// The shared layout's button is hidden, so this screen offers no action on the grid.
			mView.findViewById(R.id.button).setVisibility(View.GONE);
			getData();
		}
		// A cached view may still be attached to its previous container. Detaching it first avoids
		// the IllegalStateException Android throws when a view that already has a parent is added
		// again.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	private void getData() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String json = HttpUtil.HttpResquest(Constant.BJURL, getParams());
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					// Code "1" marks success; any other code goes to 201, where the bean's
					// description is toasted. A failure while parsing or reading the answer lands
					// in the catch and ends as 400.
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<QingJiaBean>>() {}.getType();
						List<QingJiaBean> all = GsonUtil.getGson().fromJson(bean.getData(), data_type);
						// Only the logged-in user's own entry is shown.
						list = new ArrayList<QingJiaBean>();
						// Each entry's id is compared with the logged-in user id. If none match,
						// the grid is shown empty rather than reported as an error.
						for (int i = 0; i < all.size(); i++) {
							if (all.get(i).getId().equals(AppApplication.userId)) {
								list.add(all.get(i));
							}
						}
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
	}

	/** The class grid of the pupil's class (kqList). */
	protected List<NameValuePair> getParams() {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("action", "kqList"));
		param.add(new BasicNameValuePair("cxDate", date));
		param.add(new BasicNameValuePair("bjId", AppApplication.bjid));
		param.add(new BasicNameValuePair("userId", AppApplication.userId));
		return param;
	}

	/** Morning and afternoon icons with their times. */
	protected BaseAdapter getAdapter(List<QingJiaBean> list) {
		return new QingJiaGridViewAdapter2(getActivity(), list);
	}

	/**
	 * Created without a Looper, this handler uses the looper of the thread that builds the
	 * fragment, the main thread. That is why the views are touched only here and never in the
	 * worker.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				textView1.setText(date);
				gridView.setAdapter(getAdapter(list));
				break;
			case 201:
				Toast.makeText(getActivity(), bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	public String getFragmentName() {
		return null;
	}
}
