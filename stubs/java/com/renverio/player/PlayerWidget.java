// Stand-in for the Ancda camera SDK's player view, which can't be had: the camera service is not there, so starting
// a camera reports "connecting" and then the error "network connection failed" (state 266, 513); talk and pan/tilt
// commands answer the same error. It draws nothing.
package com.renverio.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.ancda.player.OnPlayerWidgetListener;

public class PlayerWidget extends View {

	private static final int STATE_CONNECTING = 257;
	private static final int STATE_ERROR = 266;
	private static final int ERROR_NETWORK = 513;
	private static final int COMMAND_TALK = -1;

	private OnPlayerWidgetListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public PlayerWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPlayerWidgetListener(OnPlayerWidgetListener listener) {
		this.listener = listener;
	}

	public void SetCurrentNetwork(int network) {
	}

	public void StartPlayer(String name, String key, Context context) {
		handler.removeCallbacksAndMessages(null);
		state(STATE_CONNECTING, 0);
		state(STATE_ERROR, ERROR_NETWORK);
	}

	public void EnableAlarm(boolean alarm) {
	}

	public void EnableAudio(boolean audio) {
	}

	public void StopPlay() {
		handler.removeCallbacksAndMessages(null);
	}

	public void StartTalk() {
		command(COMMAND_TALK);
	}

	public void StopTalk() {
	}

	public void PtzCommand(int code) {
		command(code);
	}

	private void state(final int state, final int param) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPlayerState(state, param);
				}
			}
		});
	}

	private void command(final int code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onCommandState(code, ERROR_NETWORK);
				}
			}
		});
	}
}
