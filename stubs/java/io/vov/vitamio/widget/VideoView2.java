// Stand-in for Vitamio's video view (the player and its native decoders can't be had): it opens the stream to see
// that it is there and is media, then reports buffering and prepared (or an error) to its listeners and keeps the
// play state; it shows no picture.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoView2 extends SurfaceView {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final MediaPlayer player = new MediaPlayer();
	private MediaPlayer.OnInfoListener infoListener;
	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnErrorListener errorListener;
	private boolean playing;

	public VideoView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		infoListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		preparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		errorListener = l;
	}

	public void setMediaController(MediaController controller) {
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setVideoPath(final String path) {
		playing = false;
		if (infoListener != null) {
			infoListener.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		}
		new Thread() {
			public void run() {
				final boolean found = found(path);
				handler.post(new Runnable() {
					public void run() {
						if (!found) {
							if (errorListener != null) {
								errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
							}
							return;
						}
						playing = true;
						if (infoListener != null) {
							infoListener.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
						}
						if (preparedListener != null) {
							preparedListener.onPrepared(player);
						}
					}
				});
			}
		}.start();
	}

	/** A local file that exists, or an address that answers with something other than text. */
	private static boolean found(String path) {
		try {
			if (!path.startsWith("http")) {
				return new File(path).isFile();
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			String type = String.valueOf(conn.getContentType());
			boolean ok = conn.getResponseCode() < 400 && !type.startsWith("text/") && !type.contains("json");
			conn.disconnect();
			return ok;
		} catch (Exception e) {
			return false;
		}
	}
}
