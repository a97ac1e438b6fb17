/*
 * Plays the video at the path in the launching intent's "vidioPath" extra, in a full-screen window
 * with no title. A progress bar and a state text follow the player. Buffering-start info shows the
 * bar and sets the text, and buffering-end hides the bar. Preparation and errors each hide the bar
 * and replace the text.
 */
package com.renverio.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lee.privatecustom.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView2;

/**
 * Plays the network video in the "vidioPath" extra, showing a spinner and the state while it buffers.
 */
public class VideoViewBuffer1 extends Activity implements MediaPlayer.OnInfoListener {
	private VideoView2 mVideoView;
	private ProgressBar progressBar;
	private TextView tvState;
	private String path = "";

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The title feature has to be requested before setContentView, which is why this call
		// comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Vitamio.isInitialized(this);
		setContentView(R.layout.videobuffer);
		progressBar = (ProgressBar) findViewById(R.id.probar);
		tvState = (TextView) findViewById(R.id.textView);
		// The intent must carry extras. getExtras() returns null otherwise, and this line throws.
		path = getIntent().getExtras().getString("vidioPath");
		mVideoView = (VideoView2) findViewById(R.id.surface_view);
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				progressBar.setVisibility(View.GONE);
				tvState.setText("正在播放");
				// Once prepared, the spinner is gone and the state text changes, and playback runs
				// at normal speed.
				mediaPlayer.setPlaybackSpeed(1.0f);
			}
		});
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				progressBar.setVisibility(View.GONE);
				tvState.setText("视频无法播放");
				// Returning true reports the error as handled by this listener.
				return true;
			}
		});
		mVideoView.setMediaController(new MediaController(this));
		mVideoView.requestFocus();
		mVideoView.setVideoPath(path);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			progressBar.setVisibility(View.VISIBLE);
			tvState.setText("缓冲中");
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			progressBar.setVisibility(View.GONE);
			// Buffering-end leaves the text as it is and only hides the bar.
			break;
		}
		// Every info code is reported as handled, including codes that match neither case.
		return true;
	}
}
