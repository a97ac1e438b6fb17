/*
 * Lists the user's video devices and opens a selected one for playback. On first view creation it
 * configures the shared ClientModel singleton and logs in on a worker thread; on success it copies
 * the device list into `list` and tells mHandler to show it, and on failure it shows a toast.
 * Tapping a row runs a checkVideo HTTP request on another worker thread, and the main-thread
 * `handler` then opens DevicePlay or shows a toast. `list`, `mHandler` and `handler` carry the
 * results from the worker threads back to the UI thread.
 */
package com.lee.privatecustom.ui.four;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.tallanor.client.tallanor_client_demo.AYClientSDKCallBackHandle;
import com.tallanor.client.tallanor_client_demo.DeviceAdapter;
import com.tallanor.client.tallanor_client_demo.DevicePlay;
import com.tallanor.client.tallanor_client_demo.custom.CustomDialog;
import com.tallanor.client.tallanor_client_demo.tmp.UpdateLog;
import com.tallanor.client.model.ClientModel;
import com.tallanor.client.sdk.JDeviceBasic;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.fragment.BaseFragment;
import com.lee.privatecustom.utils.DialogUtil;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Device2Fragment extends BaseFragment{
	    
		private static final int _AddDevice = 6;
		private static final int _ChangePassword = 8;
	    private static final int _ChangeWordRegCode = 4;
	    private static final int _Login = 1;
	    private static final int _Register = 3;
	    private static final int _RequestRegCode = 2;
	    private static final int _RetrieveAccount = 5;
	    private static final int _SetNickName = 7;
	    /**
	     * Log tag passed to Log and to UpdateLog calls.
	     */
	    public static String TAG = "__MainActivity";
	    private AYClientSDKCallBackHandle sdkCallBackHandle;
	    private PowerManager powerManager = null;
	    private PowerManager.WakeLock wakeLock = null;
	    private String user = "";
	    private String password = "";
	    private String registcode = "";
	    private String regcode = "";
	    private String oemkey = "";
	    private String language = "ZH";
	    private String addSN = "";
	    private String addName = "";
	    private String newNickName = "";
	    private String oldPassword = "";
	    private String newPassword = "";
	    private String tmpUsername = "";
	    private String tmpPassword = "";
	    private String tmpaddSN = "";
	    private String tmpaddName = "";

		private Context mContext;
		private ListView mLsvDeviceShare;
		private CustomDialog dialog;
		/**
		 * Filled by the login thread and read by mHandler on the main thread once message 1
		 * arrives.
		 */
		List<JDeviceBasic> list;
 
		private View mView;
		
		
		/**
		 * Receives the outcome of the checkVideo request on the main thread: 200 means viewing is
		 * allowed and arg1 holds the tapped position, 201 means the server refused, and 400 means
		 * the request or its parsing threw.
		 */
		Handler handler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 201:
					showToast("目前不可以观看");
					break;
				case 200:
					// The bound check stops SetCurDevice from getting an index past the current
					// device list. With 3 devices, position 3 is ignored and nothing opens.
					if(msg.arg1<ClientModel.getClientModel().getMyDeviceList().size()){
						Intent intent = new Intent(getActivity(),DevicePlay.class);
						// The current device must be set before DevicePlay starts, since the play
						// screen is launched with no extras to identify the device.
						ClientModel.getClientModel().SetCurDevice(0,msg.arg1);
						startActivity(intent);
							
					}
					
					break;
				case 400:
					showToast("网络连接失败");
					break;
				default:
					break;
				}
			};
		};

		/**
		 * Handles three buttons: refresh the device list, open Wi-Fi settings and clear the
		 * on-screen log.
		 */
		View.OnClickListener mClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_refreshlist:
					// QueryDeviceList runs synchronously on the UI thread here. On success the
					// list is rebuilt from the shared-device list, not from the my-device list
					// that the login path shows.
					if (ClientModel.getClientModel().QueryDeviceList()) {
						UpdateLog.updateI(TAG, "\u3010true\u3011QueryDeviceList state");
						mLsvDeviceShare.setAdapter(new DeviceAdapter(mContext,
								ClientModel.getClientModel().getShareDeviceList()));
						UpdateLog.updateI(TAG,
								"MyDevice Num=" + ClientModel.getClientModel().getMyDeviceList().size()
								+ "\nShareDevice Num=" + ClientModel.getClientModel().getShareDeviceList().size());
						break;
					}
					// On failure the state and the SDK's last error are logged, and the list stays
					// as it was.
					UpdateLog.updateI(TAG, "\u3010false\u3011QueryDeviceList state");
					UpdateLog.updateLastError(TAG);
					break;
				case R.id.btn_setnet:
					{
						// Uses the platform's Wi-Fi settings action string to open the system
						// screen.
						Intent intent = new Intent("android.settings.WIFI_SETTINGS");
						startActivity(intent);
						break;
					}
				case R.id.btn_cleanscreen:
					UpdateLog.clean(TAG);
					break;
				default:
					break;
				}
			}
		};

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The view is inflated and the login started only once per fragment instance. Later
			// calls reuse mView, so the login does not run again when the fragment is recreated.
			if(mView == null){
				mView = inflater.inflate(R.layout.acvitivy_list2,container,false);
				initView(mView);
				// Company mode, OEM key and language must be set on the singleton before Login
				// runs on the thread below.
				ClientModel.getClientModel().SetCompanyMode("company.example");
				ClientModel.getClientModel().SetOemKey(oemkey);
				ClientModel.getClientModel().SetLanguage(language);
				// Login is a blocking call, so it runs off the main thread, and its result comes
				// back through mHandler.
				Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						if (ClientModel.getClientModel().Login(
								AppApplication.videoAccount, "PASSWORD_PLACEHOLDER")) {
							// The list reference is handed to mHandler through the field, so the
							// adapter is built on the main thread with the logged-in user's own
							// devices.
							list = ClientModel
									.getClientModel().getMyDeviceList();
							Log.i(
									TAG,
									list
											.size()
											+ "");
							mHandler.sendEmptyMessage(1);
							
						} else {
							mHandler.sendEmptyMessage(404);
						}
					}
				});
				thread.start();
			}
	             // A cached view may still be attached to its old container, and returning it
	             // while it has a parent would make the framework's addView throw. It is detached
	             // first.
	             ViewGroup parent = (ViewGroup)mView.getParent();
	             if(parent != null) {
	                 parent.removeView(mView);
	             }
	             return mView;
		}
    /**
     * Main-thread side of the login: 1 binds `list` to the ListView, and 404 shows a login-failure
     * toast.
     */
    private Handler mHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mLsvDeviceShare.setAdapter(new DeviceAdapter(getActivity(),list));
				break;
			case 404:
				showToast("登陆失败");
				break;

			default:
				break;
			}
		};
	};

		/**
		 * Starts `list` empty so the field is non-null before login completes, then wires row taps
		 * to the permission check.
		 */
		private void initView(View view) {
			list = new ArrayList<JDeviceBasic>();
			mLsvDeviceShare = (ListView) view.findViewById(R.id.lv_mylist);
			mLsvDeviceShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// Each tap starts its own thread, so quick repeated taps can send several
					// checkVideo requests.
					Thread thread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							Message message = new Message();
							
							try {
								List<NameValuePair> param = new ArrayList<NameValuePair>();
								param.add(new BasicNameValuePair("action", "checkVideo"));
								param.add(new BasicNameValuePair("userId", AppApplication.userId ));
								param.add(new BasicNameValuePair("version", getString(R.string.version)));
								param.add(new BasicNameValuePair("type", "android"));
								// Blocking POST-style request with action, user id, app version
								// and platform. The device row is not sent, so the server's answer
								// depends only on the user.
								String json = HttpUtil.HttpResquest(Constant.BJURL, param);
								System.out.println(json);
								// If the response is null or has no code, the dereference below
								// throws, and the catch turns it into message 400.
								HttpResponseBean bean = GsonUtil.getObject(json, HttpResponseBean.class);
									message.arg1=position;
									// Only the string "1" counts as allowed; any other code
									// becomes 201.
									if(bean.getCode().equals("1")){
										message.what=200;
									}else{
										message.what=201;
									}
							
							} catch (Exception e) {
								// Any failure, network or parsing, maps to 400, and arg1 is left
								// unset in that case.
								e.printStackTrace();
								message.what = 400;
							}

							// The Message is always posted, so every tap ends in exactly one of
							// the three handler cases.
							handler.sendMessage(message);
						}
					});
					thread.start();
			
				}
			});

		}
		
		/**
		 * Shows a short Toast directly, unlike showToast, which goes through DialogUtil.
		 */
		private void toast(String info) {
			Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT).show();
		}




		@Override
		public void showToast(String text) {
			DialogUtil.getInstance().showToast(getActivity(), text);
		}
		
		@Override
		public String getFragmentName() {
			// Returns null rather than a name for this fragment.
			return null;
		}

	
}
