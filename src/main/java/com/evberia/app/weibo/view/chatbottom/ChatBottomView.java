/*
 * A chat input bar that switches between typing, a hold-to-talk record button, an emoticon panel
 * and a plus panel, and hands finished text or voice clips to listeners set by the caller.
 * setInitParam must be called first: the constructors inflate nothing, and only setInitParam
 * stores the activity, save paths and parent view, builds the main-thread handler and then runs
 * init. Pressing the record button opens a popup and starts MediaRecorder writing an AMR file.
 * While recording, a TimeThread posts a countdown and a background runnable posts the mic level to
 * the same handler. Lifting the finger, or the countdown reaching zero, stops the recorder and
 * builds the media record to send.
 */
package com.evberia.app.weibo.view.chatbottom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.client.tallanor_client_demo.tmp.Logger;
import com.lee.privatecustom.R;
import com.lee.privatecustom.utils.DateUtil;
import com.lee.privatecustom.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnTouchListener so one onTouch method serves both the record button and the media
 * container inside the recording popup.
 */
public class ChatBottomView extends LinearLayout implements View.OnTouchListener{

	private static final String TAG="ChatBottomView";
	/**
	 * Null until setInitParam runs; inflation, toasts and input method lookups all read it, so
	 * those paths need that call first.
	 */
	private Activity context;
	private View bottom_bar;//我的消息底部栏
	private ImageView iv_audio,iv_plus,iv_keyboard,iv_emotion,iv_send;//底部栏按钮
	private ImageView plus_choose_pic,plus_choose_location;//加好功能按钮
	private Button mRecordBtn;
	private EmoticonsEditText et_content;//文本内容
	private RelativeLayout container_input;//文本框布局
	private EmoteInputView inputView_emotion;//表情视图对象
	private LinearLayout container_plus;//加号视图布局
	private FrameLayout container_emotion;//表情视图布局
	
	/**
	 * Anchor view for the recording popup, which is always shown centred over it.
	 */
	private View parentView;
	private Handler handler;

	public final static int REQUEST_IMAGE=777;
	public final static int REQUEST_CAMERA=778;
	
	/**
	 * Folder for recordings; beginRecord and endRecord only log when it is empty, and a null value
	 * would throw at length().
	 */
	private String path_audio;
	private String path_img;
	private Toast mToast;
	private LinearLayout mRightView;
	private LinearLayout mTimeLayout;
	private PopupWindow mSoundRecorderWindow;
	
	private AudioManager audioManager;
	private TimeThread mTimeThread;
	private TextView mTimeText,mCancelText;
	private MediaRecorder mMediaRecorder;
	private MediaPlayer mMediaPlayer;
	private ImageView mAudioProgressBar, mMicImageView;
	
	/**
	 * Loop flag for mAudioPbRunnable: set true just before that thread starts and false in
	 * endRecord, which lets the loop end after its current 500 ms sleep.
	 */
	private boolean mProgressBarEable = true;
	private boolean mBtnAvailable = true;
	private List<String> mUnreadAudioMsgIds;
	private String mPlayingAudioMsgId;
	private boolean mIsPlaying;
	private int mCurrentVoice;
	/**
	 * Path of the clip being recorded; beginRecord sets it, and a cancel gesture or a failed stop
	 * sets it back to null, which stops the clip from being sent.
	 */
	private String mSoundFilePath;
	
	private boolean AUDIO_STATUS=true;//外部设置语音状态
	private boolean MORE_STATUS=true;//外部设置更多状态

	private HashMap<String, Bitmap> mBitmapCache;
	
	public interface onSendMessageListener{
		public void sendText(String message);
	}
	public interface onSendMediaListener{
		public void sendMedia(MediaIndexModel media);
	}
	public interface onOpenChooseImageListener{
		public void openPhoto();
		public void openCamera(String path);
	}
	public interface onOpenChooseImageListener2{
		public void openPhoto(ImageView photo);
	}
	private onSendMessageListener myOnSendMessageListener=null;
	private onSendMediaListener myOnSendMediaListener=null;
	private onOpenChooseImageListener myOnOpenChooseImageListener=null;
	private onOpenChooseImageListener2 myOnOpenChooseImageListener2=null;
	
	public ChatBottomView(Context context) {
		super(context);
	}
	
	public ChatBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public EditText getInputView(){
		return et_content;
		
	}

	public void setInitParam(Activity activity,String audio_path,String img_path,View parentView) {
		this.context=activity;
		this.path_audio=audio_path;
		this.path_img=img_path;
		this.parentView=parentView;
		// Built with no Looper argument, so it binds to the calling thread's looper; setInitParam
		// must run on the UI thread, because handleMessage changes views.
		handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				int what=msg.what;
				switch(what){
				// Countdown tick from TimeThread carrying the seconds left: at 10 or fewer the
				// time row shows them (8 shows "还可以录8秒"), above that the row is hidden.
				case -2147483641://录音倒计时
					int remainTime=(Integer)msg.obj;
					Logger.i(TAG, "remainTime=" + remainTime );
					if(remainTime <= 10){
						mTimeLayout.setVisibility(View.VISIBLE);
						mTimeText.setText("还可以录" + remainTime + "秒");
					}else{
						mTimeLayout.setVisibility(View.GONE);
					}
					
					// At zero the clip is finished and sent without waiting for the finger to
					// lift; endRecord nulls mRecorder, so the ACTION_UP that follows finds no
					// recorder and sends nothing twice.
					if(remainTime == 0 && mSoundRecorderWindow != null && mSoundRecorderWindow.isShowing()){//自动发送
						if(mMediaRecorder != null){
							endRecord();
							mSoundRecorderWindow.dismiss();
							// Length comes from opening the file in a MediaPlayer; integer
							// division keeps whole seconds, so 59,700 ms gives a playTime of 59.
							MediaPlayer mp = MediaPlayer.create(context, Uri.parse(mSoundFilePath));
							int duration = mp.getDuration();
							int playTime = duration / 1000;
							MediaIndexModel audioMedia=new MediaIndexModel();
							audioMedia.setMediaPath(mSoundFilePath);
							audioMedia.setMediaType(2);
							audioMedia.setPlayTime(playTime);
							audioMedia.setMediaURL("");
							audioMedia.setTime(DateUtil.getCurrentDate3());
							
							if(myOnSendMediaListener!=null){
								myOnSendMediaListener.sendMedia(audioMedia);
							}
						}
					}
					break;
				// Mic-level tick from mAudioPbRunnable, already scaled down by 100.
				case -2147483623://刷新音量图标
					refreshRecoderImage(msg);
					break;
				}
			}
		};
		// init needs the context set above, because LayoutInflater.from(context) is its first
		// step.
		init();
	}

	public void init() {
		Log.v(TAG, "chatbottom init()");
		// Inflated with a null root and then added, so the bar's widgets live one level below this
		// LinearLayout.
		View container=LayoutInflater.from(context).inflate(R.layout.view_chatbottom, null);
		addView(container);

		bottom_bar=(LinearLayout)container.findViewById(R.id.bottom_bar);
		iv_audio=(ImageView)container.findViewById(R.id.chat_textditor_iv_audio);//语音键
		iv_plus=(ImageView)container.findViewById(R.id.chat_textditor_ib_plus);//加号家键
		iv_keyboard=(ImageView)container.findViewById(R.id.chat_textditor_iv_keyboard);//钥匙键
		iv_emotion=(ImageView)container.findViewById(R.id.chat_emo_btn);//表情键
		iv_send=(ImageView)container.findViewById(R.id.chat_send_btn);//发送键
		
		et_content=(EmoticonsEditText)container.findViewById(R.id.chat_text_input);
		
		mRecordBtn = (Button)container.findViewById(R.id.chat_record_btn);
		container_input=(RelativeLayout)container.findViewById(R.id.chat_text_container);//文本框布局
		container_plus=(LinearLayout)container.findViewById(R.id.chat_plus_container);//加号视图布局
		
		container_emotion=(FrameLayout)container.findViewById(R.id.chat_emote_container);//存表情布局
		inputView_emotion=(EmoteInputView)container.findViewById(R.id.chat_emote_inputview);//存表情布局
		// Links the emoticon grid to et_content so picked emoticons are written into the text box.
		inputView_emotion.setEditText(et_content);
		
		plus_choose_pic=(ImageView)container.findViewById(R.id.more_choose_pic);
		
		// Switches to voice mode: hides the text box and emoticon panel, shows the record and
		// keyboard buttons, hides the soft keyboard and closes the plus panel.
		iv_audio.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				//语音键點击时
				container_input.setVisibility(View.INVISIBLE);//隐藏文本输入框
				mRecordBtn.setVisibility(View.VISIBLE); //显示语音录入键
				iv_audio.setVisibility(View.INVISIBLE); //隐藏语音键
				iv_keyboard.setVisibility(View.VISIBLE); //显示钥匙键
				inputView_emotion.setVisibility(View.GONE);//隐藏表情布局
				
				//把 键盘隐藏
				hideInputWindow(view);
				//如果 more图标布局存在
				if(container_plus.getVisibility() == View.VISIBLE){
					container_plus.setVisibility(View.GONE);
				}
			}
		});
		iv_plus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//更多键被点击时
				container_input.setVisibility(View.VISIBLE);//显示文本内容视图
				mRecordBtn.setVisibility(View.INVISIBLE);//隐藏语音记录视图
				iv_audio.setVisibility(View.VISIBLE);//显示语音图标
				iv_keyboard.setVisibility(View.INVISIBLE);//隐藏键盘图标
				inputView_emotion.setVisibility(View.GONE);//隐藏表情布局
				
				// With the second image listener set, the plus button only calls it with iv_plus,
				// and the plus panel is never toggled.
				if(myOnOpenChooseImageListener2!=null){
					myOnOpenChooseImageListener2.openPhoto(iv_plus);
				}else{
					// Otherwise the plus panel is toggled: closing it brings the keyboard back for
					// et_content, and opening it hides the keyboard first.
					if(container_plus.getVisibility() == View.VISIBLE){//如果加号布局有 就不显示  并显示软键盘
						container_plus.setVisibility(View.GONE);
						showSoftKeyBoard(et_content);
					}else{
						hideInputWindow(arg0);
						container_plus.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		
		// Returns from voice mode to text mode and focuses the box with the keyboard up.
		iv_keyboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				container_input.setVisibility(View.VISIBLE);
				mRecordBtn.setVisibility(View.INVISIBLE);
				iv_audio.setVisibility(View.VISIBLE);
				iv_keyboard.setVisibility(View.INVISIBLE);
				showSoftKeyBoard(et_content);
			}
		});
		
		//表情键被点击时
		iv_emotion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles the emoticon panel against the soft keyboard; the plus panel is closed
				// in both branches so only one panel shows.
				if(inputView_emotion.getVisibility()!=View.VISIBLE){
					inputView_emotion.setVisibility(View.VISIBLE);
					//隐藏软键盘
					hideInputWindow(arg0);
					container_plus.setVisibility(View.GONE);
				}else{
					inputView_emotion.setVisibility(View.GONE);
					//显示软键盘
					showSoftKeyBoard(et_content);
					container_plus.setVisibility(View.GONE);
				}
			}
		});
		
		iv_send.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//发送消息
				if(myOnSendMessageListener!=null){
					String SendText=et_content.getText().toString();
					myOnSendMessageListener.sendText(SendText);
					et_content.setText("");
				}
			}
		});

		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Non-empty text always shows send in place of plus; empty text shows plus only
				// when MORE_STATUS is true, and otherwise send stays visible.
				if(s!=null&&s.length()>=1){
					if(MORE_STATUS){
						iv_send.setVisibility(View.VISIBLE);
						iv_plus.setVisibility(View.INVISIBLE);
					}else{
						iv_send.setVisibility(View.VISIBLE);
						iv_plus.setVisibility(View.INVISIBLE);
					}
				}else{
					if(MORE_STATUS){
						iv_send.setVisibility(View.INVISIBLE);
						iv_plus.setVisibility(View.VISIBLE);
					}else{
						iv_send.setVisibility(View.VISIBLE);
						iv_plus.setVisibility(View.INVISIBLE);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		// Tapping the text box closes both panels so the keyboard is not shown alongside them.
		et_content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				inputView_emotion.setVisibility(View.GONE);
				container_plus.setVisibility(View.GONE);
			}
		});
		
		mRecordBtn.setOnTouchListener(this);
	}
	
	//设置文本内容
	public void setTextContent(String content){
		// setText runs the watcher first, and these lines then force send visible, so even empty
		// content leaves send showing.
		if(et_content!=null){
			et_content.setText(content);
			if(MORE_STATUS){
				iv_send.setVisibility(View.VISIBLE);
				iv_plus.setVisibility(View.INVISIBLE);
			}else{
				iv_send.setVisibility(View.VISIBLE);
				iv_plus.setVisibility(View.INVISIBLE);
			}
		}else{
			Logger.e(TAG,"=======setTextContent===null");
		}
	}
	
	//设置文本提示
	public void setTextContentHite(String content){
		// A hint does not fire the watcher, yet send is still forced visible here.
		if(et_content!=null){
			et_content.setHint(content);
			if(MORE_STATUS){
				iv_send.setVisibility(View.VISIBLE);
				iv_plus.setVisibility(View.INVISIBLE);
			}else{
				iv_send.setVisibility(View.VISIBLE);
				iv_plus.setVisibility(View.INVISIBLE);
			}
		}else{
			Logger.e(TAG,"=======setTextContent===null");
		}
	}
	
	//设置语音状态，默认显示
	public void setAudioStatus(boolean status){
		// Acts only on a change; turning voice on makes the audio and keyboard buttons visible
		// together.
		if(AUDIO_STATUS != status){
			AUDIO_STATUS=status;
			if(AUDIO_STATUS){
				iv_audio.setVisibility(View.VISIBLE);
				iv_keyboard.setVisibility(View.VISIBLE);
			}else{
				iv_audio.setVisibility(View.GONE);
				iv_keyboard.setVisibility(View.GONE);
			}
			
		}
	}
	//设置更多状态显示+
	public void setMoreStatus(boolean status){
		// Turning this off hides plus and pins send visible, which matches the watcher's
		// empty-text branch.
		if(MORE_STATUS != status){
			MORE_STATUS=status;
			if(MORE_STATUS){
				iv_plus.setVisibility(View.VISIBLE);
			}else{
				iv_plus.setVisibility(View.INVISIBLE);
				iv_send.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setOnSendMessageListener(onSendMessageListener listener){
		this.myOnSendMessageListener=listener;
	}
	public void setOnSendMediaListener(onSendMediaListener listener){
		this.myOnSendMediaListener=listener;
	}
	
	public void setOnOpenChooseImageListener(onOpenChooseImageListener listener){
		this.myOnOpenChooseImageListener=listener;
	}
	
	public void setOnOpenChooseImage2Listener(onOpenChooseImageListener2 listener){
		this.myOnOpenChooseImageListener2=listener;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Raw screen coordinates, compared below against getLocationOnScreen results.
		float rectX = event.getRawX();
		float rectY = event.getRawY();
		switch (v.getId()) {
		case R.id.chat_text_input:
			return false;
		case R.id.chat_record_btn:
			switch (event.getAction()) {
			// Each press builds a fresh popup; initPopupWindow must follow showAtLocation because
			// it looks up views in the new content, and beginRecord comes last so those views
			// exist before handler ticks arrive.
			case MotionEvent.ACTION_DOWN:
				mRecordBtn.setPressed(true);
				if(sdCardExist()){
					mSoundRecorderWindow = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.im_media_ability, null), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					mSoundRecorderWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
					initPopupWindow();
					beginRecord();
				}else{
					// Without usable storage no recorder is created, so the matching ACTION_UP
					// finds mMediaRecorder null and sends nothing.
					showToast("SD卡不存在");
				}
				break;
			case MotionEvent.ACTION_MOVE:
				mRecordBtn.setPressed(true);
				int[] barLocation = new int[2];
				bottom_bar.getLocationOnScreen(barLocation);
				// A finger still below the top of the bottom bar hides the cancel area and the
				// event is consumed here.
				if(rectY > barLocation[1]){
					if(mRightView != null && mRightView.isShown()){
						mRightView.setVisibility(View.GONE);
					}
					return true;
				}
				if(mRightView != null){
					if(!mRightView.isShown()){
						mRightView.setVisibility(View.VISIBLE);
						mSoundRecorderWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
					}
					int[] cancelLocation = new int[2];
					mRightView.getLocationOnScreen(cancelLocation);
					//在没有到达release区域的时候
					if(rectY < barLocation[1] && rectY > cancelLocation[0] + mRightView.getHeight()){
						mRightView.setBackgroundResource(R.drawable.bg_voice_right);
						mCancelText.setVisibility(View.VISIBLE);
					}
					// Hit box of the cancel area in screen pixels: its on-screen origin plus its
					// width and height.
					RectF r = new RectF(cancelLocation[0], cancelLocation[1], cancelLocation[0] + mRightView.getWidth(), cancelLocation[1] + mRightView.getHeight());
					if (r.contains(rectX, rectY)) {
						mCancelText.setText("取消发送");
						mRightView.setBackgroundResource(R.drawable.bg_voice_right);
						mSoundRecorderWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
					}else{
						mRightView.setBackgroundColor(Color.TRANSPARENT);
						mCancelText.setText("移到这里取消");
						mSoundRecorderWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				boolean cancelSend = false;
				// Lifting inside the cancel area clears the path and marks the clip cancelled
				// before the recorder is stopped.
				if (mRightView != null && mRightView.isShown()) {
					int cancelLocation[] = new int[2];
					mRightView.getLocationOnScreen(cancelLocation);
					RectF r = new RectF(cancelLocation[0], cancelLocation[1], cancelLocation[0] + mRightView.getWidth(), cancelLocation[1] + mRightView.getHeight());
					if (r.contains(rectX, rectY)) {
						mSoundFilePath = null;
						cancelSend = true;
					}
				}

				if (mSoundRecorderWindow != null) {
					mSoundRecorderWindow.dismiss();
				}
				mRecordBtn.setPressed(false);
				
				// endRecord can null mSoundFilePath when stop fails, so the path is checked only
				// after it returns.
				if (mMediaRecorder != null) {
					endRecord();
					if (!cancelSend && mSoundFilePath != null) {
						MediaPlayer mp = MediaPlayer.create(context, Uri.parse(mSoundFilePath));
						int duration = mp.getDuration();
						int playTime = duration / 1000;
						Log.i(TAG, "duration=" + duration );
						mp.release();
						//判断音频文件时间是否不超过1秒，不超过1秒去掉
						if(duration <= 1000){
							showToast("录音太短，取消发送");
							Log.i(TAG, "执行取消发送");
						}else{
							MediaIndexModel audioMedia=new MediaIndexModel();
							audioMedia.setMediaPath(mSoundFilePath);
							audioMedia.setMediaType(2);
							audioMedia.setPlayTime(playTime);
							audioMedia.setMediaURL("");
							audioMedia.setTime(DateUtil.getCurrentDate3());
							// The message id is the last path segment, so ".../audio/12345.amr"
							// gives "12345.amr".
							audioMedia.setMsgId(mSoundFilePath.split("/")[(mSoundFilePath.split("/")).length-1]);
							if(myOnSendMediaListener!=null){
								myOnSendMediaListener.sendMedia(audioMedia);
							}
						}
					}
				}
				break;
			default:
				break;
			}
			break;
		}
		// Any other view id, and every action on the record button, is consumed; only the text
		// input returns false so its own touch handling runs.
		return true;
	}
	/**
	 * Must run after the popup is created; the media container also routes to onTouch, and since
	 * its id has no case there, its touches are consumed with no action.
	 */
	private void initPopupWindow() {
		mMicImageView = (ImageView) mSoundRecorderWindow.getContentView().findViewById(R.id.img_mic);
		mAudioProgressBar = (ImageView) mSoundRecorderWindow.getContentView().findViewById(R.id.volumn_bar);
		LinearLayout mView = (LinearLayout) mSoundRecorderWindow.getContentView().findViewById(R.id.media_container);
		mRightView = (LinearLayout) mSoundRecorderWindow.getContentView().findViewById(R.id.right);
		mCancelText = (TextView) mRightView.findViewById(R.id.cancel_text);
		mView.setOnTouchListener(this);
		mTimeText = (TextView) mSoundRecorderWindow.getContentView().findViewById(R.id.time);
		mTimeLayout = (LinearLayout) mSoundRecorderWindow.getContentView().findViewById(R.id.time_layout);
	}
	/**
	 * Requires path_audio to be set; the file name is the current millisecond count, with a
	 * separator added unless the folder already ends in one, so "/x/audio" gives
	 * "/x/audio/<millis>.amr".
	 */
	private void beginRecord() {
		if(path_audio.length()>0){
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.RAW_AMR);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			if(path_audio.endsWith(File.separator)){
				mSoundFilePath = path_audio + System.currentTimeMillis() + ".amr";
			}else{
				mSoundFilePath = path_audio + File.separator + System.currentTimeMillis() + ".amr";
			}
			mMediaRecorder.setOutputFile(mSoundFilePath);
			Log.i(TAG, "media output file========" + mSoundFilePath);
			try {
				mMediaRecorder.prepare();
			} catch (IllegalStateException e) {
				Log.e(TAG, "begin record prepare failuer IllegalStateException", e);
				showToast("录音发生错误");
				mMediaRecorder.release();
				mMediaRecorder = null;
				return;
			} catch (IOException e) {
				Log.e(TAG, "begin record prepare failuer IOException",e );
				showToast("录音发生错误");
				mMediaRecorder.release();
				mMediaRecorder = null;
				return;
			}
			if (mSoundFilePath != null) {
				mMediaRecorder.start();
				mProgressBarEable = true;
				new Thread(mAudioPbRunnable).start();
				// Any earlier countdown is cancelled first so only one TimeThread sends ticks at a
				// time.
				if(mTimeThread != null){
					mTimeThread.cancel();
					mTimeThread = null;
				}
				// A 60-second countdown at the default one-second interval, posting under the id
				// the handler's countdown case matches.
				mTimeThread = new TimeThread(handler, -2147483641, 60);
				mTimeThread.start();
			}
		}else{
			Log.e(TAG, "没有设置音频保存路径，调用setMediaParam(String audio_path, String img_path)");
		}
	}
	
	private void endRecord() {
		if(path_audio.length()>0){
			if(mMediaRecorder != null){
				// stop throws when no audio has come in yet, as when the button is let go at once;
				// that file holds no recording, so it is not sent.
				try {
					mMediaRecorder.stop();
				} catch (RuntimeException e) {
					showToast("录音太短，取消发送");
					mSoundFilePath = null;
				}
				mMediaRecorder.release();
				mMediaRecorder = null;
				mProgressBarEable = false;
			}
			// cancel only clears a flag, so the old thread exits at its next check, up to one
			// interval later, and posts no more ticks after that.
			if(mTimeThread != null){
				mTimeThread.cancel();
				mTimeThread = null;
			}
		}else{
			Log.e(TAG,"没有设置音频保存路径，调用setMediaParam(String audio_path, String img_path)");
		}
	}
	
	/**
	 * One Toast is reused, so quick calls replace the shown text instead of stacking new toasts.
	 */
	protected void showToast(CharSequence message) {
		if (message == null || message.toString().equals("")) {
			return;// message can not be null
		}
		if (mToast == null) {
			mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(message);
		}
		mToast.show();
	}
	
	/**
	 * Posts the seconds left to the handler, starting from the total: 60 gives 61 messages, 60
	 * down to 0, one per interval.
	 */
	public class TimeThread extends Thread {
		private boolean mRunning;
		private int mTotalSecond;
		private Handler mHandler;
		private int mMessageID;
		private int mInterval;
		
		public TimeThread(Handler handler,int messageID,int totalSecond){
			this(handler, messageID, totalSecond, 1);
		}
		
		public TimeThread(Handler handler,int messageID,int totalSecond,int interval){
			mInterval = interval;
			mHandler = handler;
			mMessageID = messageID;
			mTotalSecond = totalSecond;
		}
		
		public void cancel() {
			mRunning = false;
		}

		@Override
		public void run() {
			mRunning = true;
			int remainTime = mTotalSecond;
			// 从总秒数倒数到0，每次发送剩余秒数
			while(true){
				Message msg = new Message();
				msg.what = mMessageID;
				msg.obj = remainTime;
				mHandler.sendMessage(msg);
				try {
					Thread.sleep(1000*mInterval);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if(remainTime <= 0 || !mRunning){
					return;
				}
				remainTime--;
			}
		}
	}
	
	/**
	 * Every 500 ms reads the loudest level since the last read and posts it divided by 100, so
	 * 25,000 becomes 250; a read that throws counts as 0.
	 */
	private Runnable mAudioPbRunnable = new Runnable() {
		@Override
		public void run() {
			while (mProgressBarEable) {
				try {
					mCurrentVoice = mMediaRecorder.getMaxAmplitude();
				} catch (IllegalStateException e) {
					mCurrentVoice = 0;
				} catch (Exception e) {
					mCurrentVoice = 0;
				}
				// A tick is posted only while a recorder exists, so no level update follows
				// endRecord.
				if(mMediaRecorder!=null){
					Message msg = new Message();
					msg.what = -2147483623;
					msg.obj = mCurrentVoice / 100;
					handler.sendMessage(msg);
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
		}
	};
	
	/**
	 * True only when external storage is mounted and FileUtil's size check also passes.
	 */
	public boolean sdCardExist(){
		return   Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())&& FileUtil.isSuitableSizeForSDCard();
	}
	
	/**
	 * Uses the given view's window token; HIDE_NOT_ALWAYS leaves the keyboard up if the user
	 * opened it explicitly.
	 */
	protected void hideInputWindow(View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && view!=null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 显示软键盘
	 * @param editText
	 */
	private void showSoftKeyBoard(EditText editText){
		// Focus comes first so the input method has a focused editor to attach to.
		editText.requestFocus();
		InputMethodManager manager= (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(editText, 0);
	}
	
	/**
	 * Closes both panels when the touch's Y is above the bar's top edge in window coordinates; the
	 * X position plays no part in the decision.
	 */
	public void onEditTextOutsideClick(View view,MotionEvent event){
		int[] l = new int[2];
		bottom_bar.getLocationInWindow(l);
		int x = l[0];
		int y = l[1];
		int bottom = y + bottom_bar.getHeight();
		int right = x + bottom_bar.getWidth();
		if (event.getY() < y){
			if(container_plus != null){
				container_plus.setVisibility(View.GONE);
			}
			if(inputView_emotion !=null){
				inputView_emotion.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Maps the scaled level to one of four images: below 100 is level one, strictly between 100
	 * and 200 is two, strictly between 200 and 300 is three, strictly between 300 and 500 is four;
	 * 250 gives level three, and other values keep the current images.
	 */
	public void refreshRecoderImage(Message msg) {
		int size = (Integer)msg.obj;
		if (size < 100) {
			mAudioProgressBar.setBackgroundResource(R.drawable.voice_1);
			mMicImageView.setBackgroundResource(R.drawable.mic_one);
		}
		else if (100 < size && size < 200)  {
			mAudioProgressBar.setBackgroundResource(R.drawable.voice_2);
			mMicImageView.setBackgroundResource(R.drawable.mic_two);
		}
		else if (200 < size && size < 300) {
			mAudioProgressBar.setBackgroundResource(R.drawable.voice_3);
			mMicImageView.setBackgroundResource(R.drawable.mic_three);
		}
		else if (300 < size && size < 500) {
			mAudioProgressBar.setBackgroundResource(R.drawable.voice_4);
			mMicImageView.setBackgroundResource(R.drawable.mic_four);
		}
	}
	
	/**
	 * True while either the plus panel or the emoticon panel is visible; both states are logged
	 * first.
	 */
	public boolean isBottomShowing(){
		Logger.e(TAG,"-----1="+(container_plus.getVisibility()==View.VISIBLE));
		Logger.e(TAG,"-----2="+(inputView_emotion.getVisibility() == View.VISIBLE));
		return container_plus.getVisibility()==View.VISIBLE||inputView_emotion.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Closes both panels but leaves the soft keyboard and the voice or text mode unchanged.
	 */
	public void hideBottomShow(){
		container_plus.setVisibility(View.GONE);
		inputView_emotion.setVisibility(View.GONE);
	}

}
