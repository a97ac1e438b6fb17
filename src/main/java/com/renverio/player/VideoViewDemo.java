/*
 * Full-screen player activity that plays the stream URL passed in its intent and, for users whose
 * AppApplication.roleId is "1", sends device control requests as HTTP GETs to the host taken from
 * that URL. playfunction fills ipString, so it must run before the spinner or the direction
 * buttons build a request. Those listeners write the shared url field, copy it, and hand it to
 * requestByGet on a new thread. In parallel, testVideo and handler form a delayed loop that asks
 * the server whether playback may continue and finishes the activity when it may not.
 */
package com.renverio.player;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VideoViewDemo extends Activity implements MediaPlayer.OnInfoListener{

	/**
	 * Direction and mute buttons, hidden in onCreate unless AppApplication.roleId is "1".
	 */
	Button tLeft,tRight,upButton,tDown,tSong;
	/**
	 * Static, so every instance uses the manager fetched by the latest onCreate; all volume calls
	 * target the music stream.
	 */
	private static AudioManager mAudioManager;
	boolean ifUpdate;
	private LinearLayout buttonLayout;
	public MyHandler myHandler = new MyHandler();
	/**
	 * Mirrors buttonLayout visibility; starting true means the first tap hides the layout.
	 */
	private boolean isVisble = true;
	private Spinner spinner;
	private ProgressBar progressBar;
	private VideoView2 mVideoView2;
	private ImageView imageView ;
	/**
	 * Volume saved when muting, restored by the next toggleVolume call.
	 */
	private int mCurrVolume;
	/**
	 * Last built control URL; each request thread works on its own copy.
	 */
	public String url ="";
	private String deviceSn="";
	/**
	 * Spinner position last sent, and the final query field of direction requests.
	 */
	private int currentIndex = 0;
	/**
	 * Host part of the stream URL, empty until playfunction sets it.
	 */
	String ipString = "";

	@Override
	public void onCreate(Bundle icicle){
		super.onCreate(icicle);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
		                    WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		Vitamio.isInitialized(this);
		setContentView(R.layout.videoview);
		progressBar = (ProgressBar) findViewById(R.id.probar);
		progressBar.setVisibility(View.VISIBLE);
		buttonLayout = (LinearLayout) findViewById(R.id.button_layout);
		deviceSn =  getIntent().getStringExtra("deviceSn");
		tLeft = (Button) findViewById(R.id.btn_left);
		tRight = (Button) findViewById(R.id.btn_right);
		upButton = (Button) findViewById(R.id.btn_up);
		tDown = (Button) findViewById(R.id.btn_down);
		tSong = (Button) findViewById(R.id.btn_song);
		imageView = (ImageView) findViewById(R.id.imageView);
		mAudioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// AppApplication.roleId must be non-null here, or equals throws.
		if(!AppApplication.roleId.equals("1"))
		{
			tLeft.setVisibility(View.GONE);
			tRight.setVisibility(View.GONE);
			upButton.setVisibility(View.GONE);
			tDown.setVisibility(View.GONE);
			tSong.setVisibility(View.GONE);
		}
		mVideoView2 = (VideoView2) findViewById(R.id.surface_view);
		mVideoView2.setOnInfoListener(this);
		mVideoView2.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN toggles, so one tap flips the layout once instead of again on
				// ACTION_UP; returning false leaves the event to the view's own handling.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (AppApplication.roleId.equals("1")) {
						if(!isVisble)
						{
							isVisble = true;
							buttonLayout.setVisibility(View.VISIBLE);
						}else {
							isVisble = false;
							buttonLayout.setVisibility(View.GONE);
						}
					}
					return false;
				}
				return false;
			}
		});
		tSong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toggleVolume();
			}
		});
		spinner = (Spinner)findViewById(R.id.spinner1);
		spinner.setAdapter(new SpinnerArrayAdapter(VideoViewDemo.this, getResources().getStringArray(R.array.video)));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?>parent, View view, int position, long id) {
				// Skips the current position, so the spinner's initial callback for item 0 sends
				// nothing.
				if(currentIndex!=position)
				{
					currentIndex = position;
					url = "http://"+ipString+"/getDeviceInfo?"+deviceSn+"&71&"+position;
					// Final copy, because the thread may run after another listener overwrites
					// url.
					final String path = url;
					Thread thread = new Thread(new Runnable() {
			            @Override

			            public void run() {
			                try {
			                	requestByGet(path);
			                } catch (Exception e) {
			                    e.printStackTrace();
			                }
			            }
			        });
			        thread.start();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		tLeft.setOnClickListener(moveClickListener);
		tRight.setOnClickListener(moveClickListener);
		upButton.setOnClickListener(moveClickListener);
		tDown.setOnClickListener(moveClickListener);
		// Needs the "url" extra, since playfunction calls length() on it, and must run before any
		// control request so ipString is set.
		playfunction(getIntent().getStringExtra("url"));
		// Arms the first server check.
		testVideo();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// Hides the progress bar only when buffering starts while already playing; returning true
		// marks every info event as handled.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if(mVideoView2.isPlaying())
				progressBar.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		System.out.println("what=="+what);
		return true;
	}
	/**
	 * Posts on the main thread; onDestroy clears its pending callbacks.
	 */
	Handler checkHandler = new Handler();
	// After a delay, asks the server whether viewing may go on; the result goes to handler
	public void testVideo(){
			// A check answered after the player was closed is not armed again.
			if (isDestroyed()) {
				return;
			}
			// The delayed runnable only starts a thread, keeping the HTTP call off the main
			// looper.
			checkHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Thread thread = new Thread(new Runnable() {
						@Override
						public void run() {
							// Outcome code: 202 allowed, 201 refused, 400 for any exception,
							// including a null bean or null code.
							Message message= new Message();
							try {

								List<NameValuePair> param = new ArrayList<NameValuePair>();
								param.add(new BasicNameValuePair("action","checkVideo"));
								param.add(new BasicNameValuePair("userId",AppApplication.userId));
								param.add(new BasicNameValuePair("version",getString(R.string.version)));
								param.add(new BasicNameValuePair("type","android"));
								param.add(new BasicNameValuePair("deviceId",getIntent().getStringExtra("deviceId")));
								param.add(new BasicNameValuePair("sxjId",getIntent().getStringExtra("sxjId")));
								String json = HttpUtil.HttpResquest(Constant.BJURL, param);
								System.out.println(json);
								HttpResponseBean bean = (HttpResponseBean) GsonUtil.getObject(json,HttpResponseBean.class);
								if(bean.getCode().equals("1"))
								{
									message.what = 202;
								}else{
									message.what = 201;
								}
							} catch (Exception e) {
								e.printStackTrace();
								message.what = 400;
							}
							// handler was built on the main thread, so its handleMessage, and the
							// finish call there, run on the main thread.
							handler.sendMessage(message);
						}
					});
					thread.start();
				}
			}, 240*1000+70*1000);
	}
	/**
	 * 202 and 400 re-arm the check, so it repeats every 310 s until the server returns a code
	 * other than "1" or the player is closed.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 400:
				testVideo();
				break;
			case 201:
				// Finishing leads to onDestroy, which cancels the next delayed check.
				VideoViewDemo.this.finish();
				break;
			case 202:
				testVideo();
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		// Drops a check still waiting on its delay.
		checkHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	private int getStreamVolume() {
		int volume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		return volume;
	}
	private void updateVolumePosition(int progress) {

		// Flag 0 shows no volume UI and plays no sound.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

	}
	/**
	 * Example: volume 7 is saved and set to 0 with the stop icon; the next press sets 7 with the
	 * star icon. If the stream is already 0 on the first press, mCurrVolume is still 0, so the
	 * volume stays 0.
	 */
	public void toggleVolume() {
		if (getStreamVolume()>0) {
			mCurrVolume = getStreamVolume();
			updateVolumePosition(0);
			tSong.setBackgroundResource(R.drawable.stop);
		} else {
			updateVolumePosition(mCurrVolume);
			tSong.setBackgroundResource(R.drawable.star);
		}
	}

	View.OnClickListener moveClickListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Up, down, right and left map to codes 1 to 4, followed by currentIndex; other ids
			// return before any request.
			switch (v.getId()) {
			case R.id.btn_up:
				url = "http://"+ipString+"/getDeviceInfo?"+deviceSn+"&"+"1&"+currentIndex;
				break;
			case R.id.btn_down:
				url = "http://"+ipString+"/getDeviceInfo?"+deviceSn+"&"+"2&"+currentIndex;
				break;
			case R.id.btn_right:
				url = "http://"+ipString+"/getDeviceInfo?"+deviceSn+"&"+"3&"+currentIndex;
				break;
			case R.id.btn_left:
				url = "http://"+ipString+"/getDeviceInfo?"+deviceSn+"&"+"4&"+currentIndex;
				break;
			default:
				return;
			}
			
			// Final copy, so a later click cannot change what this thread requests.
			final String path = url;
			Thread thread = new Thread(new Runnable() {
	            @Override
	            public void run() {
	                try {
	                	requestByGet(path);
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	            }
	        });
	        thread.start();
			
		}
	};
	/**
	 * Sends a GET with a 5 s connect timeout and only logs whether the status is 200; the response
	 * body is never read. Exceptions go to the caller.
	 */
	public static void requestByGet (final String path) throws Exception {
		 
		    final URL url; 
			url = new URL(path);
			final HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.setConnectTimeout(5000);
			urlConn.connect();
			int responseCode_get = urlConn.getResponseCode();
			if (responseCode_get == HttpURLConnection.HTTP_OK) {
				Log.i("", "Get方式请求成功，返回数据如下：");
			}else {
				
				Log.i("", "Get方式请求失败");
			
			}
			// Reached for any status code; an exception earlier skips it and propagates.
			urlConn.disconnect();
			
		}
	
	/**
	 * Runs requestByGet for the "url" string in each message's data bundle, printing any
	 * exception.
	 */
	class MyHandler extends Handler{
		
		public MyHandler(){
			
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b =  msg.getData();
			
			String url = b.getString("url");
            	try {
					requestByGet(url);
            	} catch (Exception e) {
	                    e.printStackTrace();
            	}
		}
	}
	void playfunction(final String url){
		VideoView2 mVideoView = (VideoView2) findViewById(R.id.surface_view);
		String path = "";
		if (url.length() > 0) {
			path = url;
			ipString = url.substring(url.indexOf("@") + 1, url.lastIndexOf("/"));
		}
		// Reference comparison works here because path still holds the same "" literal when url is
		// empty.
		if (path == "") {
			Toast.makeText(
					VideoViewDemo.this,
					"Please edit VideoViewDemo Activity, and set path"
							+ " variable to your media file URL/path",
					Toast.LENGTH_SHORT).show();
		} else {
			mVideoView.setVideoPath(path);
			mVideoView.setMediaController(new MediaController(this));
			mVideoView.requestFocus();
			// Once prepared, hides the placeholder image and plays at normal speed.
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					imageView.setVisibility(View.GONE);
					mediaPlayer.setPlaybackSpeed(1.0f);
				}
			});
		}
	}

}
