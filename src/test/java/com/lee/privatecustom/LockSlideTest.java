/*
 * Tests the smart-lock screen after the pictures have been synced over wifi. It checks the picture
 * background and the clock and date text. A slide to the right unlocks and stamps the end time of
 * the show-history row. A slide to the left opens the picture's product page. A cancelled drag
 * puts the knob back. Gestures are synthetic touch events sent to the slider, followed by a looper
 * idle, and history is read straight from the module's SQLite file. Several tests rebuild `lock`
 * after changing picture statuses or screen qualifiers, because the screen picks its picture when
 * it is created.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.smartlock.MainActivitySmartLock;
import com.lee.privatecustom.webview.WebViewActivity;
import com.zenvevan.HttpBuss;
import com.zenvevan.constant.AfileStatusEnum;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J37: the lock screen shows the picture and the clock; a slide unlocks or opens the picture's page. */
public class LockSlideTest extends LockTestCase {

	/**
	 * Rebuilt in some tests, so the helpers always act on the most recently created lock screen.
	 */
	private MainActivitySmartLock lock;

	/** The pictures synced on wifi, then the lock screen as the service starts it. */
	@Before
	public void lockScreen() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// The records are fetched first and the images downloaded after, so a downloaded picture
		// exists when the lock screen starts.
		HttpBuss.downLoadAFile(app);
		HttpBuss.downLoadPic(app);
		// Built with `FLAG_ACTIVITY_NEW_TASK`, like the start the lock service makes.
		lock = Robolectric.buildActivity(MainActivitySmartLock.class,
				new Intent(app, MainActivitySmartLock.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
	}

	/** Drags the slider's knob from its place to x and lets go. */
	private void slideTo(float x) {
		drag(x, MotionEvent.ACTION_UP);
	}

	/** Drags the knob to x and ends the gesture with the given action (let go, or cancelled). */
	private void drag(float x, int end) {
		View slider = lock.findViewById(R.id.slider_layout);
		View knob = lock.findViewById(R.id.slider_icon);
		// The gesture runs along the knob's vertical centre, so it stays within the slider's
		// track.
		float y = (knob.getTop() + knob.getBottom()) / 2f;
		long t = SystemClock.uptimeMillis();
		// The press starts at the knob's horizontal centre; a press elsewhere might not grab the
		// knob.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (knob.getLeft() + knob.getRight()) / 2f, y, 0));
		// A single move jumps straight to x, and the event times are spaced 50 ms apart.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, end, x, y, 0));
		// Idling runs any posted work, such as the finish or the activity start, before the test
		// checks results.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The show-history row's end time, stamped on leaving the lock screen. */
	private String endDate(int row) {
		// Opened read-only on the database file named "data", which is separate from the lock
		// module's own helper connection.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("data").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select endDate from UCS_AFILE_SHOWHIS where id=?", new String[] {String.valueOf(row)});
		// Returns "no row" when the id is missing, so a missing row cannot be mistaken for a row
		// whose end date is null.
		String end = c.moveToFirst() ? c.getString(0) : "no row";
		c.close();
		db.close();
		return end;
	}

	@Test
	public void showsPictureAndClockAndSlideRightUnlocks() {
		assertTrue(lock.findViewById(R.id.linear_layout).getBackground() instanceof BitmapDrawable);
		// The clock text must look like "HH:mm", and the date like "M月D日 星期X".
		assertTrue(((TextView) lock.findViewById(R.id.MyDigitalClock)).getText().toString().matches("\\d\\d:\\d\\d"));
		assertTrue(((TextView) lock.findViewById(R.id.MyDate)).getText().toString().matches("\\d+月\\d+日 星期."));
		// The lock screen records the history row it inserted in this static.
		int row = MainActivitySmartLock.row_id;
		// The end date stays null while the screen is showing and is set only when the screen is
		// left.
		assertNull(endDate(row));

		// The last pixel of the slider is as far right as the gesture can go, which counts as
		// unlocking.
		slideTo(lock.findViewById(R.id.slider_layout).getWidth() - 1);
		assertTrue(lock.isFinishing());
		assertEquals(1, MyApplication.tag);
		assertNotNull(endDate(row));
		// Unlocking only finishes the screen; it must not open the picture's page.
		assertNull(shadowOf(lock).getNextStartedActivity());
	}

	@Test
	public void withoutAPictureTheDefaultShowsAndUnlockStampsNoHistory() throws Exception {
		// The first unlock stamps an end time on the history row, and that value is kept in `end`
		// for comparison.
		slideTo(lock.findViewById(R.id.slider_layout).getWidth() - 1);
		int row = MainActivitySmartLock.row_id;
		String end = endDate(row);
		for (AFile a : db().getNeedAfile(AfileStatusEnum.DOWN)) {
			db().updateAfileStatus(a.getId(), AfileStatusEnum.DUSTBIN);
		}
		// With all pictures in the dustbin and the customer background off, the new screen has no
		// picture to show and falls back to a default bitmap.
		app.getSharedPreferences("customer_setting", Context.MODE_PRIVATE).edit().putBoolean("customerSetting", false).commit();
		// More than a second passes, so the check at the end can tell a fresh stamp from the first
		// one.
		Thread.sleep(1100);
		lock = Robolectric.buildActivity(MainActivitySmartLock.class).setup().get();
		assertTrue(lock.findViewById(R.id.linear_layout).getBackground() instanceof BitmapDrawable);
		slideTo(lock.findViewById(R.id.slider_layout).getWidth() - 1);
		assertTrue(lock.isFinishing());
		// The old row's end time must be unchanged, so the default-picture screen wrote no history
		// to it.
		assertEquals(end, endDate(row));
	}

	@Test
	public void slideLeftOpensThePicturesPage() {
		// A slide to x = 1, the far left, asks for the picture's page instead of unlocking.
		slideTo(1);
		Intent page = shadowOf(lock).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// Product 1's page address and text are passed to `WebViewActivity` as extras.
		assertEquals("http://shop.example/p/1", page.getStringExtra("urlToOpen"));
		assertTrue(page.getStringExtra("content").contains("春天的花"));
		assertTrue(lock.isFinishing());
		// a picture of logic 1 is seen once: it goes to the dustbin
		for (AFile a : db().getNeedAfile(AfileStatusEnum.DOWN)) {
			assertTrue(a.getProductId() != 1);
		}
	}

	@Test
	public void withoutAPageASlideLeftKeepsTheScreenLocked() {
		// With every picture in the dustbin, a new screen has no page to open, so the left slide
		// must neither finish nor start anything.
		for (AFile a : db().getNeedAfile(AfileStatusEnum.DOWN)) {
			db().updateAfileStatus(a.getId(), AfileStatusEnum.DUSTBIN);
		}
		lock = Robolectric.buildActivity(MainActivitySmartLock.class).setup().get();
		slideTo(1);
		assertFalse(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());
	}

	@Test
	public void aCancelledDragPutsTheKnobBack() {
		// Releasing halfway with `ACTION_CANCEL` instead of `ACTION_UP` must neither unlock nor
		// open anything.
		drag(lock.findViewById(R.id.slider_layout).getWidth() / 2f, MotionEvent.ACTION_CANCEL);
		assertEquals(View.VISIBLE, lock.findViewById(R.id.slider_icon).getVisibility());
		// The knob is shown again and the right-end finish icon stays hidden, so the slider is
		// back in its resting state.
		assertEquals(View.INVISIBLE, lock.findViewById(R.id.right_finish_ico).getVisibility());
		assertFalse(lock.isFinishing());
	}

	/** A picture of the screen's own shape (9:16 below the status bar) is shown as it is, not cropped. */
	@Test
	public void aPictureOfTheScreensShapeShowsUncropped() {
		// A 360dp by 640dp area below a status bar of `bar` dp is 9:16, the screen shape the
		// comment above describes.
		int bar = MainActivitySmartLock.getStatusBarHeight(app);
		// The qualifiers take effect for activities built after this call, so `lock` is rebuilt on
		// the next line.
		RuntimeEnvironment.setQualifiers("w360dp-h" + (640 + bar) + "dp-mdpi");
		lock = Robolectric.buildActivity(MainActivitySmartLock.class).setup().get();
		Bitmap shown = ((BitmapDrawable) lock.findViewById(R.id.linear_layout).getBackground()).getBitmap();
		assertFalse(shown.isRecycled());
		// The bitmap must still be usable (not recycled) and keep a height of 160, rather than
		// being cut down.
		assertEquals(160, shown.getHeight());
	}
}
