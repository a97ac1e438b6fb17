/*
 * Loads an image list from the server and shows it in a grid; tapping a cell opens LookImgActivity
 * with that image's full address. onViewCreated starts a worker thread that posts an
 * "action=listImg" request, parses the reply into `bean` and `list`, and signals the result to
 * `handler` by message code. `handler` then fills the grid or shows a toast on the main thread.
 * The view is inflated only once and reused on later onCreateView calls.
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
import com.lee.privatecustom.activity.LookImgActivity;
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

public class TongYinFragment extends BaseFragment{
	private final static String TAG = "TongYinFragment";
	private View mView;
	private GridView gridView;
	/**
	 * Written by the worker thread before it sends 200. Read by the handler and by the item click
	 * listener, and null until a reply parses.
	 */
	private List<ImageBean> list;
	/**
	 * Last parsed reply; case 201 reads its description, so it must be set before that message is
	 * sent.
	 */
	private HttpResponseBean bean;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// initViews runs only on the first inflation, so `gridView` keeps pointing at the reused
		// view.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_mianfour_gridview, container, false);
			initViews(mView);
		}
		// A view can have only one parent, so the cached view is detached from its previous
		// container before the framework adds it again.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The request runs off the main thread. Results reach the UI only through handler
		// messages: 200 (list parsed), 201 (code other than "1"), 400 (any exception or an empty
		// reply).
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "listImg"));
					
					String json = HttpUtil.HttpResquest(Constant.NEWS, param);
					System.out.println(json);
					bean = GsonUtil.getObject(json,HttpResponseBean.class);
					// A reply whose code is null throws here, and the catch below turns that into
					// message 400.
					if (bean != null && bean.getCode().equals("1")) {
						// The TypeToken subclass keeps the generic type List<ImageBean> at runtime
						// so Gson can build ImageBean elements.
						Type data_type = new TypeToken<List<ImageBean>>() {}.getType();
						list = GsonUtil.getGson().fromJson(bean.getData(),data_type);
						handler.sendEmptyMessage(200);
					} else {
						handler.sendEmptyMessage(bean == null ? 400 : 201); 
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		});
		thread.start();
		
		// `position` indexes `list` directly. Cells exist only after case 200 has set an adapter,
		// so `list` is filled by then.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), LookImgActivity.class);
				// The full address is Constant.IP2 followed by the item's file path, for example
				// IP2 plus "/img/1.jpg".
				intent.putExtra("img", Constant.IP2 + list.get(position).getFilePath());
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
	
	/**
	 * A Handler built with no Looper binds to the thread that creates the fragment, so
	 * handleMessage can touch views there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				gridView.setAdapter(new ImageGridViewAdapter(gridView.getContext(),list));
				break;
			case 201:
				// Shows the server's own description text for a non-success code.
				Toast.makeText(gridView.getContext(), bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(gridView.getContext(), "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25", Toast.LENGTH_LONG).show();
				break;
			}
		};
	};

	@Override
	public String getFragmentName() {
		return TAG;
	}

}
