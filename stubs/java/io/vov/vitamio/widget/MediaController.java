// Stand-in for the Vitamio player library's playback controls (io.vov.vitamio.widget), which can't be had: shows no
// controls.
package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {

	public MediaController(Context context) {
		super(context);
	}
}
