/*
 * Follows the same flow as MingXingYouErFragment, but requests type "mxls" and sends no school
 * parameter. onViewCreated finds the grid and starts a worker thread that calls Constant.NEWS with
 * action "listMxye". When the reply's code is "1", the worker parses its data into the shared list
 * field and then messages the handler. The handler builds ImageGridViewAdapter from that list, or
 * shows a toast on code 400. Taps open NewsContent for the item at the tapped position.
 */
package com.lee.privatecustom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.adapter.ImageGridViewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.ImageBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MingXingYouJiaoshiFragment extends BaseFragment{
	private static final String TAG = "MingXingYouJiaoshiFragment";
	private GridView gridView;
	private HttpResponseBean bean;
	private List<ImageBean> list;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so the adapter and toast
	 * calls run there, not on the worker.
	 */
	Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:			//获取信息

				gridView.setAdapter(new ImageGridViewAdapter(gridView.getContext(), list));
				break;
			case 400:				//网络错误
				Toast.makeText(gridView.getContext(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_mianfour_gridview, container,
				false);
	    return view;
    }
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);

		initViews(view);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "listMxye"));
					param.add(new BasicNameValuePair("type", "mxls"));
					String json = HttpUtil
							.HttpResquest(
									Constant.NEWS,
									param);
					System.out.println(json);
					bean = GsonUtil.getObject(json,
							HttpResponseBean.class);
					// Success needs both a parsed bean and code "1". Anything else sends 201,
					// which the handler's switch sends to its default branch.
					if (bean != null && bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<ImageBean>>() {
						}.getType();
						list = GsonUtil.getGson().fromJson(bean.getData(),
								data_type);
						handler.sendEmptyMessage(200);
					} else {

						handler.sendEmptyMessage(201);
					}
				} catch (Exception e) {
					// An exception anywhere in the request or the parsing becomes code 400 and the
					// network-failure toast.
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getActivity(), NewsContent.class);
				// The item id is passed as the intent action and its content as "title", with the
				// same "people" type that MingXingYouErFragment sends.
				intent.setAction(list.get(position).getId());
				intent.putExtra("type","people");
				intent.putExtra("title",list.get(position).getContent());
				startActivity(intent);
			}

		});
    }
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
    }
	

	private void initViews(View view) {
		gridView = (GridView) view.findViewById(R.id.gridView1);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
}
