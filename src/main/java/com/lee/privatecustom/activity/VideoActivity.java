/*
 * Shows a full-screen, landscape live camera view in a PlayerWidget, for the camera whose name and
 * key arrive in the intent. Playback starts right away in onCreate. The login and logout buttons
 * drive the shared AncdaSession, whose numeric events reach SessionHandler and update the status
 * text. After login, the handler walks the camera tree into m_lstCamera. Player state changes come
 * back through onPlayerState, which updates the status text and closes the loading dialog once
 * playback starts. Touch listeners send pan/tilt commands, sending a move on press and a stop on
 * release.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ancda.player.OnPlayerWidgetListener;
import com.ancda.sdk.AncdaCamera;
import com.ancda.sdk.AncdaNode;
import com.ancda.sdk.AncdaPlayer;
import com.ancda.sdk.AncdaSession;
import com.renverio.player.PlayerWidget;
import com.lee.privatecustom.R;

import java.util.ArrayList;

public class VideoActivity extends Activity implements OnPlayerWidgetListener {
	private static final String LogTag = "AncdaLog";
	/**
	 * One session object shared through shareInstance, so the handler registered on it must be
	 * removed when this activity goes away.
	 */
	private AncdaSession m_Session = AncdaSession.shareInstance();
	private PlayerWidget m_Player = null;
	private TextView mTextState;
	String name;
	String key;
	/**
	 * Cleared and refilled on every login-complete event, and cleared again on logout.
	 */
	private ArrayList<AncdaCamera> m_lstCamera = new ArrayList<AncdaCamera>();
	private boolean m_bLogin = false;
	private ProgressDialog progressDialog;

	void updatMessage(String s) {
		mTextState.setText(s);
	}

	void showMessage(String s) {
		Toast toast = Toast.makeText(this, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM, 0, 0);
		toast.show();
	}

	/**
	 * Turns a numeric login error code into a message; codes 9, 10 and 24 share the busy-network
	 * text, and an unknown code such as 42 is put into the default text as "(42)".
	 */
	private String GetErrorDesc(int lparam) {
		String s = "";
		switch (lparam) {
		case 3:
			s = "用户已经在别处登录，请稍后再试！";
			break;
		case 18:
			s = "用户已经过期，请进行续费！";
			break;
		case 9:
		case 10:
		case 24:
			s = "网络正忙，请稍后再试！";
			break;
		case 21:
			s = "客户端版本错误，请重新下载安装！";
			break;
		case 23:
			s = "用户已经达到同时登录上限，请稍后重试！";
			break;
		case 7:
			s = "用户名或者密码错误，请重新输入！";
			break;
		default:
			s = String.format("未预知的错误(%d)，请稍后重试！", lparam);
			break;
		}
		return s;
	}

	private Handler SessionHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The session puts its event code under the "event" key of the message bundle, and
			// error details under "wparam" and "lparam".
			int type = msg.getData().getInt("event");
			switch (type) {
			case 769: { // 正在连接
				updatMessage("正在连接. . .");
				break;
			}
			case 774: { // 正在更新
				updatMessage("正在更新列表. . .");
				break;
			}
			case 772: { // 正在登录
				updatMessage("正在登录 . . .");
				break;
			}
			case 773: { // 已经登录
				// Loads the camera list before m_bLogin is set, so the flag is only true once
				// m_lstCamera has been filled.
				loadAllCamera();
				updatMessage("登录完成...");
				m_bLogin = true;
				break;
			}
			case 771: { // 错误提示
				// Any error event ends the session first, then picks a message from wparam; 1026
				// passes the detailed lparam code on to GetErrorDesc.
				logout();
				int wparam = msg.getData().getInt("wparam");
				String Description = null;
				switch (wparam) {
				case 1026:
					Description = GetErrorDesc(msg.getData().getInt("lparam"));
					break;
				case 1028:
					Description = "用户已经过期，请进行续费处理。";
					break;
				case 1025:
					Description = "无法连接到服务器，请检查网络是否工作正常。";
					break;
				default:
					Description = "出现无法预知的错误，请和开发商联系。";
					break;
				}
				showMessage(Description);
			}
			default:
				break;
			}
		}
	};

	/**
	 * Depth-first: a node's own cameras are added before its child nodes are visited, so a root
	 * holding camera A and node N (holding camera B) yields [A, B]; null arrays from the session
	 * are skipped.
	 */
	void fillChildrenForNode(String id) {
		AncdaCamera lstCamera[] = m_Session.GetCamera(id);
		AncdaNode lstNode[] = m_Session.GetNode(id);
		if (lstCamera != null) {
			for (AncdaCamera cam : lstCamera) {
				m_lstCamera.add(cam);
				Log.d(LogTag, "CameraName:" + cam.Name);
			}
		}
		if (lstNode != null) {
			for (AncdaNode node : lstNode) {
				fillChildrenForNode(node.Key);
				Log.d(LogTag, "NodeName:" + node.Name);
			}
		}
	}

	void loadAllCamera() {
		// Clearing first keeps repeated login-complete events from adding the same cameras twice.
		m_lstCamera.clear();
		fillChildrenForNode("");
	}

	void logout() {
		m_bLogin = false;
		m_lstCamera.clear();
		m_Session.removeHandler(SessionHandler);
		m_Player.StopPlay();
		m_Session.Logout();
	}

	void login() {
		// Tears down any earlier session, its handler registration and playback before the handler
		// is added again and a new login starts.
		logout();
		m_Session.addHandler(SessionHandler);
		m_Session.Login("d3.ancda.net", (short) 8116, "YOUR_USERNAME", "YOUR_PASSWORD");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置界面成横屏模式
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		setContentView(R.layout.video_main);

		// The dialog stays up until onPlayerState reports state 260 (playing); touching outside it
		// also closes it.
		progressDialog = ProgressDialog.show(VideoActivity.this, "提示框",
				"加载中,请稍候……");
		progressDialog.setCanceledOnTouchOutside(true);

		mTextState = (TextView) findViewById(R.id.txtState);
		m_Player = (PlayerWidget) findViewById(R.id.playerWidget);
		m_Player.setOnPlayerWidgetListener(this);

		name = getIntent().getStringExtra("name");
		key = getIntent().getStringExtra("key");

		m_Player.SetCurrentNetwork(0);
		m_Player.StartPlayer(name, key, this);
		m_Player.EnableAlarm(false);
		m_Player.EnableAudio(false);

		findViewById(R.id.deviceList).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
					}
				});

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		findViewById(R.id.btnLogin).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						login();
					}
				});
		findViewById(R.id.btnLogout).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						logout();
					}
				});

		findViewById(R.id.btnStartPlay).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						m_bLogin = true;
						if (!m_bLogin) {
							showMessage("请先登录.");
						} else {
							m_Player.SetCurrentNetwork(0);
							m_Player.StartPlayer(name, key,
									VideoActivity.this);
							m_Player.EnableAlarm(false);
							m_Player.EnableAudio(false);
						}
					}
				});

		findViewById(R.id.btnStopPlay).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						m_Player.StopTalk();
						m_Player.StopPlay();
					}
				});

		final Button button = (Button) findViewById(R.id.btnStartTalk);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// One button toggles talk mode; isTalking records which state it is in and picks
				// the background drawable to match.
				if (isTalking) {
					button.setBackgroundResource(R.drawable.stop);
					m_Player.StopTalk();
					isTalking = false;

				} else {
					m_Player.StartTalk();
					button.setBackgroundResource(R.drawable.star);
					isTalking = true;

				}
			}
		});

		findViewById(R.id.btnStopTalk).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						m_Player.StopTalk();
					}
				});

		findViewById(R.id.btnLeft).setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Press sends the move command and release sends the matching stop
						// command; both pass the enum ordinal as the numeric PTZ code.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzLeftStop
									.ordinal());
						}
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzLeft
									.ordinal());
						}

						// Returning false leaves the event unconsumed, so the view's own touch
						// handling still runs.
						return false;
					}
				});

		findViewById(R.id.btnLeft).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzLeftStop
									.ordinal());

						}

						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzLeft
									.ordinal());
						}

						return false;
					}
				});

		findViewById(R.id.btnRight).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzRightStop
									.ordinal());

						}

						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzRight
									.ordinal());
						}

						return false;
					}
				});

		findViewById(R.id.btnUp).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzUpStop
									.ordinal());

						}

						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzUp
									.ordinal());
						}

						return false;
					}
				});

		findViewById(R.id.btnDown).setOnTouchListener(
				new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzDownStop
									.ordinal());

						}

						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							m_Player.PtzCommand(AncdaPlayer.PtzCode.ptzDown
									.ordinal());
						}

						return false;
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the shared session and drops queued messages before stopping playback,
		// so no pending session event reaches this activity's views after it is destroyed.
		m_Session.removeHandler(SessionHandler);
		SessionHandler.removeCallbacksAndMessages(null);
		m_Player.StopPlay();
		super.onDestroy();
	}

	@Override
	public void onPlayerState(int state, int param) {
		switch (state) {
		case 257: {// 正在连接
			updatMessage("正在连接...");
			break;
		}
		case 263: { // 正在重连
			updatMessage("正在重连...");
			break;
		}
		case 267: {// 正在登录
			updatMessage("正在登录...");
			break;
		}
		case 258: {// 正在打开
			updatMessage("正在打开...");
			break;
		}
		case 260: {// 正在播放
			updatMessage("正在播放...");
			progressDialog.dismiss();
			break;
		}
		// State 266 carries a failure reason in param; codes not listed here show no message.
		case 266: {
			switch (param) {
			case 515:
				showMessage("视频已经离线...");
				break;
			case 513:
				showMessage("网络连接失败...");
				break;
			case 514:
				showMessage("用户校验失败...");
				break;
			case 767:
				showMessage("未知的错误...");
				break;
			}
			break;

		}
		// State 268 reports talk-channel changes; param 1 means talk started and 0 means the other
		// side stopped.
		case 268: {
			switch (param) {
			case 1:
				showMessage("开始通话...");
				break;
			case 517:
				showMessage("本地音频设备给占用，请关闭其他音频程序。");
				// falls through to the stop message
			case 0:
				showMessage("对方停止通话。");
				break;
			case 516:
				showMessage("对讲通道使用中，请稍候再试。");
				break;
			}
			break;
		}
		}

	}

	@Override
	public void onCommandState(int state, int resultcode) {

	}

	private boolean isTalking = false;

}
