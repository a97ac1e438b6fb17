/*
 * Shows the detail of one item. The header texts come from the KdxtBean in the hosting activity's
 * "bean" extra. The body HTML is fetched with the "dataInfoVideoList" action for the "id" extra
 * and rendered in a WebView. onCreateView fills the header and starts GetDataTask only once. The
 * task stores the parsed KdxtClassBean in the fragment's field and loads its content on the UI
 * thread.
 */
package com.lee.privatecustom.ui.five;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.KdxtBean;
import com.lee.privatecustom.bean.KdxtClassBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentKdxtInit0 extends BaseFragment implements View.OnClickListener {
	private View mView;
	private TextView tv_content, tv_bug, tv_money;
	private WebView webView;

	/**
	 * Item passed in by the hosting activity. Only its name, buyNum, num and price are shown here.
	 */
	KdxtBean bean;
	KdxtClassBean kdxtClassBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and filled only on the first call. Later calls reuse it without
		// fetching again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_kdxt_content, container,
					false);
			tv_content = (TextView) mView.findViewById(R.id.tv_content);
			tv_bug = (TextView) mView.findViewById(R.id.tv_bug);
			tv_money = (TextView) mView.findViewById(R.id.tv_money);
			webView = (WebView) mView.findViewById(R.id.webView);

			// The hosting activity must supply a Serializable "bean" extra. The header is filled
			// from it before the network result arrives.
			bean = (KdxtBean) getActivity().getIntent().getSerializableExtra(
					"bean");
			tv_content.setText(bean.getName());
			// For example, buyNum 12 and num 8 produce "12人已购买 共8节课".
			tv_bug.setText(bean.getBuyNum() + "人已购买" + " 共" + bean.getNum()
					+ "节课");
			tv_money.setText("￥" + bean.getPrice());

			// JavaScript is enabled before the task starts, so the HTML loaded later can run its
			// scripts.
			webView.getSettings().setJavaScriptEnabled(true);
			new GetDataTask().execute();
		}

		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public String getFragmentName() {
		return null;
	}

	private class GetDataTask extends
			AsyncTask<Void, Void, KdxtClassBean> {
		HttpResponseBean bean;

		@Override
		protected KdxtClassBean doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "dataInfoVideoList"));
			param.add(new BasicNameValuePair("role", "js"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			// The request identifies the item by the activity's "id" extra rather than by the
			// bean's fields.
			param.add(new BasicNameValuePair("infoId", getActivity()
					.getIntent().getStringExtra("id")));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("dataInfoMyList=" + json);
				bean = GsonUtil.getObject(
						json, HttpResponseBean.class);
				// The envelope's data field is parsed again into a KdxtClassBean, whose content
				// holds the HTML body.
				kdxtClassBean = GsonUtil.getGson().fromJson(
						bean.getData(), KdxtClassBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If the envelope parses but its data does not, bean stays set while the result may be
			// null. That is why onPostExecute also checks result.
			return kdxtClassBean;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(KdxtClassBean result) {
			super.onPostExecute(result);
			// The content is shown only with code "1" and a parsed result. Any other outcome falls
			// through to the error toast.
			if (bean != null && bean.getCode().equals("1") && result != null) {
				webView.getSettings().setDefaultTextEncodingName("utf-8");
				// The HTML string is loaded directly as UTF-8 text with no base URL, matching the
				// default encoding set on the line above.
				webView.loadDataWithBaseURL(null, result.getContent(),
						"text/html", "utf-8", null);
			} else {
				Toast.makeText(webView.getContext(), "获取内容失败，请查看网络连接是否正常！",
						Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}

}
