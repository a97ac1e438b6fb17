// Stand-in for the Vitamio player library's media player (io.vov.vitamio), which can't be had: the listener types
// the app implements and the one call it makes on a prepared player.
package io.vov.vitamio;

public class MediaPlayer {

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public void setPlaybackSpeed(float speed) {
	}
}
