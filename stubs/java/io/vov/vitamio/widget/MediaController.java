// Stand-in for Vitamio's playback controls (the player can't be had): an empty panel the video view is given.
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

	public MediaController(Context context) {
		super(context);
	}
}
