// Stand-in for the Vitamio player library's video view (io.vov.vitamio.widget), which can't be had: without its
// native decoders no stream is ever opened, so it never prepares and never plays.
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView2 extends SurfaceView {

	public VideoView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoPath(String path) {
	}

	public void setMediaController(MediaController controller) {
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
	}

	public boolean isPlaying() {
		return false;
	}
}
