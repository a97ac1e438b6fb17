/*
 * Builds a home menu screen: a title, a looping image banner and a list of feature labels picked
 * by AppApplication.juese. The list adapter and the click listener index the same label array by
 * position. Each click is routed by comparing the label text, so one dispatcher serves all three
 * arrays. Some routes first require a non-empty AppApplication.userId, and some depend on the
 * role. Each onResume fetches counts on a worker thread, and the handler then passes them to the
 * adapter on the main thread.
 */
package com.lee.privatecustom.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.allthelucky.common.view.AutoPlayManager;
import com.allthelucky.common.view.network.NetworkImageIndicatorView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.ClassBjltListActivity;
import com.lee.privatecustom.activity.ClassListActivity;
import com.lee.privatecustom.activity.ClassMouldActivity;
import com.lee.privatecustom.activity.ContractActivity;
import com.lee.privatecustom.activity.JsqdListActivity;
import com.lee.privatecustom.activity.KechengActivity;
import com.lee.privatecustom.activity.LoginSelectActivity;
import com.lee.privatecustom.activity.NotifyActivity;
import com.lee.privatecustom.activity.NotifyBjActivity;
import com.lee.privatecustom.activity.NotifyQjActivity;
import com.lee.privatecustom.activity.QingJiaActivity;
import com.lee.privatecustom.activity.QingJiaXxActivity;
import com.lee.privatecustom.activity.TxlActivity;
import com.lee.privatecustom.activity.WebActivity;
import com.lee.privatecustom.activity.WorkActivity;
import com.lee.privatecustom.activity.ZhouJiHuaActivity;
import com.lee.privatecustom.adapter.MyListviewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.TiXingBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CollectFragment extends BaseFragment {
	private static final String TAG = "CollectFragment";

	private TextView mTitleTv;

	private ListView listView;

	private NetworkImageIndicatorView mViewFlow;

	private List<String> urlList;

	/**
	 * Set in initViews to one of the three arrays below. The adapter and onItemClick must both see
	 * this same array, or a position would map to the wrong label.
	 */
	private String[] mTextValues;
	/**
	 * Used for any role other than "js" and "xs". It is the only array with "教师考勤".
	 */
	private String[] mTextValues1 = { "校内通知", "班级通知", "周计划", "工作审批单",
			"请假", "教师考勤", "学生考勤", "课程", "多媒体书房", "班级论坛" };
	/**
	 * Used for role "js". It matches mTextValues1 except that "教师考勤" becomes "考勤记录".
	 */
	private String[] mTextValues2 = { "校内通知", "班级通知", "周计划", "工作审批单",
			"请假", "考勤记录", "学生考勤", "课程", "多媒体书房", "班级论坛" };
	/**
	 * Used for role "xs". It has seven entries and lacks "校内通知", "工作审批单", "教师考勤" and "学生考勤".
	 */
	private String[] mTextValues3 = { "班级通知", "周计划", "请假", "考勤记录", "课程",
			"多媒体书房", "班级论坛" };
	/**
	 * Written by the onResume worker thread just before it posts message 200, and read by the
	 * handler when that message arrives.
	 */
	private TiXingBean tiXingBean;
	MyListviewAdapter adapter;

	public static CollectFragment newInstance() {
		return new CollectFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onResume() {
		super.onResume();
			// Runs on every resume, so the counts are refetched each time the fragment comes back
			// into view. The worker thread keeps the HTTP call off the main thread.
			Thread th = new Thread(new Runnable() {
				@Override
				public void run() {
					String json ="";
					try {
						List<NameValuePair> param = new ArrayList<NameValuePair>();
						param.add(new BasicNameValuePair("action", "getJyInfo"));
						param.add(new BasicNameValuePair("userId",
								AppApplication.userId));
						json = HttpUtil.HttpResquest(Constant.BJURL,param);
						System.out.println(json);
						HttpResponseBean bean = GsonUtil.getObject(json,HttpResponseBean.class);
						// Only code "1" updates the counts. Any other code does nothing. Any
						// exception, including one from a null bean or code, is printed and
						// swallowed, so the adapter keeps its previous counts.
						if (bean.getCode().equals("1")) {
							tiXingBean = GsonUtil.getGson().fromJson(bean.getData(),TiXingBean.class);
							// The message carries no payload. The handler reads the tiXingBean
							// field instead.
							handler.sendEmptyMessage(200);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			th.start();
	}

	/**
	 * A Handler built with no arguments binds to the Looper of the thread constructing the
	 * fragment. That lets handleMessage touch the adapter, which the worker thread must not do.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// adapter is created in initViews during onViewCreated. That step precedes
				// onResume in the fragment lifecycle, so adapter is set before this message can
				// arrive.
				adapter.setTiXingBean(tiXingBean);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_collect, container,
				false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before the listener is set, because initViews is what assigns listView.
		initViews(view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Routing uses the label text rather than the position. For example, position 4 is
				// "请假" in mTextValues1 but "考勤记录" in mTextValues3, and each still opens its own
				// screen.
				if (mTextValues[position].equals("校内通知")) {
					// An empty userId sends the user to LoginSelectActivity instead of the feature
					// screen. The same check guards "工作审批单".
					if (AppApplication.userId.equals("")) {
						Intent intent = new Intent(getActivity(),
								LoginSelectActivity.class);
						startActivity(intent);
					} else {

						Intent intent = new Intent(getActivity(),
								NotifyActivity.class);
						startActivity(intent);
					}
				} else if (mTextValues[position].equals("工作审批单")) {
					if (AppApplication.userId.equals("")) {
						Intent intent = new Intent(getActivity(),
								LoginSelectActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								WorkActivity.class);
						startActivity(intent);
					}
				} else if (mTextValues[position].equals("手机通讯录")) {
					Intent intent = new Intent(getActivity(),
							ContractActivity.class);
					startActivity(intent);
				} else if (mTextValues[position].equals("单位通讯录")) {
					if (AppApplication.userId.equals("")) {
						Intent intent = new Intent(getActivity(),
								LoginSelectActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								TxlActivity.class);
						startActivity(intent);
					}
				} else if (mTextValues[position].equals("班级通知")) {
					Intent intent = new Intent(getActivity(),
							NotifyBjActivity.class);
					startActivity(intent);
				} else if (mTextValues[position].equals("请假")) {
					Intent intent = new Intent(getActivity(),
							NotifyQjActivity.class);
					startActivity(intent);
				} else if (mTextValues[position].equals("学生考勤")) {
					// Routing by role: "js" opens QingJiaActivity. "gly" or "xld" opens
					// ClassListActivity with isKq=true. Every other role opens QingJiaXxActivity
					// with isKq=true.
					if (AppApplication.juese.equals("js")) {
						Intent intent = new Intent(getActivity(),
								QingJiaActivity.class);
						startActivity(intent);
					} else {
						if (AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")) {
							Intent intent = new Intent(getActivity(),
									ClassListActivity.class);
							intent.putExtra("isKq", true);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getActivity(),
									QingJiaXxActivity.class);
							intent.putExtra("isKq", true);
							startActivity(intent);
						}
					}
				} else if (mTextValues[position].equals("周计划")) {

					// "gly" and "xld" open ClassMouldActivity with isZjh=true. Every other role
					// goes straight to ZhouJiHuaActivity.
					if (AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")) {
						Intent intent = new Intent(getActivity(),
								ClassMouldActivity.class);
						intent.putExtra("isZjh", true);
						startActivity(intent);
					} else {
						Intent intent = new Intent(getActivity(),
								ZhouJiHuaActivity.class);
						startActivity(intent);
					}
				} else if (mTextValues[position].equals("课程")) {
					Intent intent = new Intent(getActivity(),
							KechengActivity.class);
					startActivity(intent);
				} else if (mTextValues[position].equals("多媒体书房")) {
					Intent intent = new Intent(getActivity(), WebActivity.class);
					startActivity(intent);
				} else if (mTextValues[position].equals("考勤记录")) {
					// Opens the same QingJiaXxActivity as the non-admin "学生考勤" route, but without
					// the isKq extra.
					Intent intent = new Intent(getActivity(),
							QingJiaXxActivity.class);
					startActivity(intent);
				}
				else if (mTextValues[position].equals("教师考勤")) {
					Intent intent = new Intent(getActivity(),
							JsqdListActivity.class);
					startActivity(intent);
				}
				else if (mTextValues[position].equals("班级论坛")) {
					
					// The toast is shown before connecting because the connection result arrives
					// later, through the callback.
					Toast.makeText(getActivity(), "正在获取论坛信息 请稍后", Toast.LENGTH_SHORT).show();
					// Connects with AppApplication.token on each tap. On success, "gly" and "xld"
					// get a class list. Any other role enters the chatroom whose id is
					// AppApplication.bjid.
					RongIM.connect(AppApplication.token,
							new RongIMClient.ConnectCallback() {

								@Override
								public void onSuccess(String arg0) {

									if (AppApplication.juese.equals("gly")||AppApplication.juese.equals("xld")) {
										Intent intent = new Intent(getActivity(),ClassBjltListActivity.class);
										startActivity(intent);
									}
									else{
										RongIM.getInstance().startConversation(
												getActivity(),
												Conversation.ConversationType.CHATROOM,
												AppApplication.bjid,
												"标题");
									}
								}

								@Override
								public void onError(RongIMClient.ErrorCode arg0) {

									Toast.makeText(getActivity(), "获取论坛信息出错",
											Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onTokenIncorrect() {

								}
							});
				}
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressLint("NewApi")
	private void initViews(View view) {

		mTitleTv = (TextView) view.findViewById(R.id.title_tv);
		mTitleTv.setText(R.string.category);
		mViewFlow = (NetworkImageIndicatorView) view
				.findViewById(R.id.viewflow);

		// The banner gets three entries with the same URL.
		urlList = new ArrayList<String>();
		urlList.add("http://school.example/sss.jpg");
		urlList.add("http://school.example/sss.jpg");
		urlList.add("http://school.example/sss.jpg");
		mViewFlow.setupLayoutByImageUrl(urlList);
		mViewFlow.show();
		AutoPlayManager autoBrocastManager = new AutoPlayManager(mViewFlow);
		autoBrocastManager.setBroadcastEnable(true);
		// Both timing arguments are 3 * 1000 = 3000. loop() starts the rotation only after
		// enabling and timing are set.
		autoBrocastManager.setBroadcastTimeIntevel(3 * 1000, 3 * 1000);
		autoBrocastManager.loop();

		// Role picks the label array: "js" gets mTextValues2, "xs" gets mTextValues3, and any
		// other value, including an empty string, gets mTextValues1.
		if (AppApplication.juese.equals("js")) {
			mTextValues = mTextValues2;
		} else {
			if (AppApplication.juese.equals("xs")) {
				mTextValues = mTextValues3;
			} else {
				mTextValues = mTextValues1;
			}
		}
		// The adapter is built from the array just chosen, which keeps its rows aligned with the
		// labels onItemClick reads.
		adapter = new MyListviewAdapter(getActivity(), mTextValues);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setAdapter(adapter);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

}
