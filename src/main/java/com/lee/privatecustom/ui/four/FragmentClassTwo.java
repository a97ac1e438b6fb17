/*
 * Lists video categories for a class, reloading them on every onResume through getData, which
 * sends the request on a worker thread and lets the handler build a new ClassLeiListAdapter from
 * the parsed list. Tapping a row opens ClassThreeActivity with type as the intent action and the
 * row's id as an extra. The add button, hidden for the "xs" role, opens a dialog for a name and a
 * description; saveLB sends them, and on success handler message 203 runs getData again. Worker
 * threads reach the views only through handler messages and the shared fields list and bean.
 */
package com.lee.privatecustom.ui.four;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.ClassThreeActivity;
import com.lee.privatecustom.adapter.ClassLeiListAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ClassLeiBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FragmentClassTwo extends BaseFragment {
	private View mView;
	private ListView listView;
	private Button add;
	/**
	 * Set to "sply" in onCreateView; it chooses the request action in getData and becomes the
	 * intent action when a row is tapped.
	 */
	private String type = "";
	/**
	 * Sent as bjId in listLB and saveLB and as id in videoLook.
	 */
	private String id = "";
	private List<ClassLeiBean> list;
	private ClassLeiListAdapter adapter;
	private HttpResponseBean bean;
	/**
	 * onResume follows onCreateView, so listView exists when message 200 arrives, and returning
	 * from ClassThreeActivity refreshes the list.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_video_list2, container,
					false);
			add = (Button) mView.findViewById(R.id.button);
			listView = (ListView) mView.findViewById(R.id.listView);
			type = "sply";
			// Students ("xs") cannot add categories, so the button is hidden for them.
			if (AppApplication.juese.equals("xs") || type.equals("spzl")) {
				add.setVisibility(android.view.View.GONE);
			}
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					Intent intent = new Intent(getActivity(),
							ClassThreeActivity.class);
					intent.setAction(type);
					// position indexes the adapter, which holds the items currently shown even while a
					// worker thread replaces the list field.
					intent.putExtra("id", adapter.getItem(position).getId());
					startActivity(intent);
				}
			});
			// reports the view event to the server; the response is only logged
			Thread thread2 = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("action", "videoLook"));
						param.add(new BasicNameValuePair("id", id));
						param.add(new BasicNameValuePair("userId",
								AppApplication.userId));
						String json = HttpUtil.HttpResquest(
								Constant.MOBILEVIDEOColumn, param);
						System.out.println("上传点击事件=" + json);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// This thread is started only on the first onCreateView, not when a cached view is
			// returned.
			thread2.start();
			add.setOnClickListener(new android.view.View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) {
					LayoutInflater layoutInflater = getActivity().getLayoutInflater(); 
					// The dialog layout has no parent; its two fields are read later, when the
					// confirm button is pressed.
					final View layout=layoutInflater.inflate(R.layout.addupload, null);
					final EditText tvName = (EditText) layout.findViewById(R.id.name);
					final EditText tvInfo = (EditText) layout.findViewById(R.id.info);
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.Translucent_NoTitle);
					builder.setTitle("提示");
					builder.setView(layout);
					// The positive button carries the cancel label and only dismisses; the save is
					// attached to the negative button.
					builder.setPositiveButton("取消",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("确定",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							dialog.dismiss();
							// The thread is created first but started only when both fields are
							// non-empty, e.g. a blank description closes the dialog and sends
							// nothing.
							Thread thread = new Thread(new Runnable() {
					    		@Override
					    		public void run() {
					    			try {
					    				List<NameValuePair> param = new ArrayList<NameValuePair>();
					    				param.add(new BasicNameValuePair("action", "saveLB"));
					    				param.add(new BasicNameValuePair("role", AppApplication.juese));
					    				param.add(new BasicNameValuePair("bjId", id));
					    				param.add(new BasicNameValuePair("type", type));
					    				param.add(new BasicNameValuePair("userId", AppApplication.userId));
					    				param.add(new BasicNameValuePair("name", tvName.getText().toString()));
					    				param.add(new BasicNameValuePair("info", tvInfo.getText().toString()));
					    				String json = HttpUtil.HttpResquest(Constant.MOBILEVIDEOColumn, param);
					    				System.out.println("ClassVideoListActivity="+ json);
					    				bean = GsonUtil.getObject(json,
					    						HttpResponseBean.class);
					    				if (bean.getCode().equals("1")) {
					    						Type data_type = new TypeToken<List<ClassLeiBean>>() {
					    						}.getType();
					    						list = GsonUtil.getGson().fromJson(bean.getData(), data_type);
					    						// The 203 case reloads through getData, whose
					    						// response replaces list again and rebuilds the
					    						// adapter.
					    						handler.sendEmptyMessage(203);
					    				} else {
					    					handler.sendEmptyMessage(201);
					    				}
					    			} catch (Exception e) {
					    				e.printStackTrace();
					    				handler.sendEmptyMessage(400);
					    			}
					    		}
					    	});
					    	if(tvName.getText().toString().length()>0&&tvInfo.getText().toString().length()>0){
					    		thread.start();
					    	}
						}
					});
					builder.show();
				}
			});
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

	/**
	 * Builds listZLLB for type "spzl" and listLB with bjId and type otherwise, always adding
	 * userId, page 1 and rows 100, so one request returns up to 100 rows with no further paging;
	 * code "1" stores the parsed list and sends 200, another code sends 201 and an exception sends
	 * 400.
	 */
	private void getData() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					if (type.equals("spzl")) {
						param.add(new BasicNameValuePair("action", "listZLLB"));
					} else {
						param.add(new BasicNameValuePair("action", "listLB"));
						param.add(new BasicNameValuePair("bjId", id));
						param.add(new BasicNameValuePair("type", type));
					}
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					param.add(new BasicNameValuePair("page", "1"));
					param.add(new BasicNameValuePair("rows", "100"));
					String json = HttpUtil.HttpResquest(
							Constant.MOBILEVIDEOColumn, param);
					System.out.println("ClassVideoListActivity=" + json);
					bean = GsonUtil.getObject(json,
							HttpResponseBean.class);
					if (bean.getCode().equals("1")) {
						Type data_type = new TypeToken<List<ClassLeiBean>>() {
						}.getType();
						list = GsonUtil.getGson().fromJson(bean.getData(),data_type);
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

	/**
	 * 200 shows the loaded list, 203 reloads after a save, 201 shows the server description from
	 * bean, and 400 reports a network failure.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// A new adapter is made on each load, so item clicks always read from the one
				// currently shown.
				adapter = new ClassLeiListAdapter(getActivity(), list);
				listView.setAdapter(adapter);
				break;
			case 203:
				getData();
				break;
			case 201:
				Toast.makeText(getActivity(), bean.getDescription(), Toast.LENGTH_LONG).show();
				break;
			case 400:
				Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
}
