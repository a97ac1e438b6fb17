// Stand-in for the allthelucky image indicator library (not served): turns the banner's pages one after the
// other, first after the start delay and then at each interval, until the banner leaves the window.
package com.allthelucky.common.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allthelucky.common.view.network.NetworkImageIndicatorView;

public class AutoPlayManager {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final NetworkImageIndicatorView view;
	private boolean enable;
	private long startMs;
	private long intervalMs;

	private final Runnable next = new Runnable() {
		public void run() {
			int count = view.getAdapter() == null ? 0 : view.getAdapter().getCount();
			if (count > 0) {
				view.setCurrentItem((view.getCurrentItem() + 1) % count);
			}
			handler.postDelayed(this, intervalMs);
		}
	};

	public AutoPlayManager(NetworkImageIndicatorView view) {
		this.view = view;
		view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			public void onViewAttachedToWindow(View v) {
			}

			public void onViewDetachedFromWindow(View v) {
				handler.removeCallbacks(next);
			}
		});
	}

	public void setBroadcastEnable(boolean enable) {
		this.enable = enable;
	}

	public void setBroadcastTimeIntevel(long startMs, long intervalMs) {
		this.startMs = startMs;
		this.intervalMs = intervalMs;
	}

	/** Starts turning the pages, when enabled. */
	public void loop() {
		handler.removeCallbacks(next);
		if (enable) {
			handler.postDelayed(next, startMs);
		}
	}
}
