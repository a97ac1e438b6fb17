/*
 * Tests the children's feed across its screens: posting pictures or a video, listing in several
 * fragment versions, likes, comments, recommending, opening pictures and video, deleting, and the
 * refusals. Other tests reuse the static helpers. rows unwraps a header adapter, and indexOf and
 * awaitRow find a post by its text among the data rows. listOf reaches a PullToRefresh list's
 * inner ListView, longPress and deleteRow drive a long press and its confirm dialog, and post
 * fills TongyinAddActivity and uploads. Indexes from indexOf count only data rows, so deleteRow
 * adds one for the header to get a list position.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.PicActivity;
import com.lee.privatecustom.activity.TongyanListActivity;
import com.lee.privatecustom.activity.TongyinAddActivity;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.bean.ImageBean;
import com.lee.privatecustom.bean.LiaotianBean;
import com.lee.privatecustom.ui.OneFragmentTongyan;
import com.lee.privatecustom.ui.OneTongyan1;
import com.lee.privatecustom.ui.four.FragmentTongyan;
import com.renverio.player.VideoViewBuffer1;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The children's feed (J24): post, list, like, recommend, comment, pictures, video, delete. */
public class FeedTest extends AppTestCase {




	static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// Once headers or footers exist, ListView wraps its adapter in a HeaderViewListAdapter.
		// Unwrapping it gives indexes that count only data rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Waits until the list shows a row whose text (content or name) is text, and returns its index. */
	static int awaitRow(final ListView list, final String text) throws Exception {
		final int[] at = { -1 };
		await(new Callable<Boolean>() {
			public Boolean call() {
				at[0] = indexOf(list, text);
				return at[0] >= 0;
			}
		});
		return at[0];
	}

	static int indexOf(ListView list, String text) {
		ListAdapter a = rows(list);
		// A list with no adapter yet skips the loop and returns -1, so awaitRow keeps waiting.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			Object item = a.getItem(i);
			// DateBean and LiaotianBean rows match on their content, and every other item is cast
			// to ImageBean and matches on its name.
			String s = item instanceof DateBean ? ((DateBean) item).getContent() : item instanceof LiaotianBean
					? ((LiaotianBean) item).getContent() : ((ImageBean) item).getName();
			if (text.equals(s)) {
				return i;
			}
		}
		return -1;
	}

	static ListView listOf(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	/** Presses the list's row at position (header counted) long, as a finger would. */
	static void longPress(ListView list, int position) throws Exception {
		// The list is measured and laid out at 480 by 2000 so that its rows exist as children with
		// real positions to touch.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		// the rows' pictures load first, so that no redraw cancels the press
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		// The child index is the list position minus the first visible position. Touching 5 pixels
		// below the row's top keeps the touch inside that row.
		float y = list.getChildAt(position - list.getFirstVisiblePosition()).getTop() + 5;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// The clock moves forward by the long-press timeout plus the tap timeout plus 100 ms, so
		// the long-press callback fires before the up event. With 500 and 100 ms timeouts, that is
		// 700 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Deletes the row of text by a long press and its dialog, then waits for the answer's toast. */
	static void deleteRow(ListView list, String text, String toast) throws Exception {
		// The dialog from before the press is kept so a new one can be told apart. The loop stops
		// as soon as the latest dialog changes, after at most 3 presses.
		Object before = ShadowDialog.getLatestDialog();
		// a simulated press now and then misses its row: press again
		for (int k = 0; k < 3 && ShadowDialog.getLatestDialog() == before; k++) {
			// The row is looked up again on each try, and + 1 turns its data index into a list
			// position past the header.
			longPress(list, awaitRow(list, text) + 1);
		}
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		awaitToast(toast);
	}

	/** Posts through TongyinAddActivity (type "0" video, "1" pictures) with one picked file. */
	static TongyinAddActivity post(String type, String text, boolean pick) throws Exception {
		TongyinAddActivity add = Robolectric.buildActivity(TongyinAddActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		type(add, R.id.info, text);
		if (pick) {
			click(add, R.id.add);
			// Type "0" gets a .mp4 suffix and any other type gets .jpg. The file holds three
			// bytes.
			File file = File.createTempFile("feed", type.equals("0") ? ".mp4" : ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			out.write(new byte[] { 1, 2, 3 });
			out.close();
			// Pressing add started a picker. Its Intent is taken as the next started activity and
			// answered with RESULT_OK and the file's Uri, as if the user had picked that file.
			shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(file)));
		}
		// Upload is pressed even when nothing was picked or the text is empty, so the refusal
		// toasts can be checked.
		click(add, R.id.upload);
		return add;
	}

	@Test
	public void parentPostsPicturesThenLikesCommentsAndViewsThem() throws Exception {
		loginAs("xs1", "xs");
		MainActivity space = host(new FragmentTongyan());
		click(space, R.id.button);
		// Item 1 of the choice dialog is the pictures choice, as the started Intent's type extra
		// of "1" confirms.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent picked = shadowOf(space).getNextStartedActivity();
		assertEquals(TongyinAddActivity.class.getName(), picked.getComponent().getClassName());
		assertEquals("1", picked.getStringExtra("type"));
		final String text = "画了一只小猫 " + System.nanoTime();
		final TongyinAddActivity add = post("1", text, true);
		awaitToast("上传成功");
		assertTrue(add.isFinishing());

		MainActivity home = host(new OneTongyan1());
		ListView list = listOf(home, R.id.listView1);
		int i = awaitRow(list, text);
		View row = rows(list).getView(i, null, list);
		assertEquals("点赞：0", ((TextView) row.findViewById(R.id.goodno)).getText().toString());
		row.findViewById(R.id.linearLayout2).performClick();
		awaitToast("点赞成功");

		// the pictures open large
		AdapterView<?> grid = (AdapterView<?>) row.findViewById(R.id.gridView1);
		grid.performItemClick(null, 0, 0);
		Intent pics = shadowOf(home).getNextStartedActivity();
		assertEquals(PicActivity.class.getName(), pics.getComponent().getClassName());
		PicActivity pic = Robolectric.buildActivity(PicActivity.class, pics).setup().get();
		assertEquals(1, ((android.support.v4.view.ViewPager) pic.findViewById(R.id.pager)).getAdapter().getCount());

		// the post's page shows a new comment
		row.performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(TongyanListActivity.class.getName(), detail.getComponent().getClassName());
		TongyanListActivity page = Robolectric.buildActivity(TongyanListActivity.class, detail).setup().get();
		type(page, R.id.info, "真可爱");
		click(page, R.id.button1);
		awaitRow(listOf(page, R.id.listView), "真可爱");

		// the home feed of the other version shows it with its counts
		MainActivity other = host(new OneFragmentTongyan());
		ListView list2 = listOf(other, R.id.listView1);
		int i2 = awaitRow(list2, text);
		// The other version's list must count exactly its headers, data rows and footers, with no
		// extra rows.
		assertEquals(list2.getHeaderViewsCount() + rows(list2).getCount() + list2.getFooterViewsCount(), list2.getCount());
		View row2 = rows(list2).getView(i2, null, list2);
		assertEquals("点赞：1", ((TextView) row2.findViewById(R.id.goodno)).getText().toString());
		assertEquals("评论：1", ((TextView) row2.findViewById(R.id.commentNo)).getText().toString());
	}

	@Test
	public void teacherPostsVideoThatPlays() throws Exception {
		loginAs("js1", "js");
		String text = "今天的早操 " + System.nanoTime();
		post("0", text, true);
		awaitToast("上传成功");
		MainActivity home = host(new OneTongyan1());
		ListView list = listOf(home, R.id.listView1);
		View row = rows(list).getView(awaitRow(list, text), null, list);
		// Clicking the row's video area starts VideoViewBuffer1 with the uploaded file's URL on
		// the school-1 host.
		row.findViewById(R.id.RelativeLayout).performClick();
		Intent play = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoViewBuffer1.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getExtras().getString("vidioPath").startsWith("http://kg1.example/upload/"));
		Robolectric.buildActivity(VideoViewBuffer1.class, play).setup();
	}

	@Test
	public void headRecommendsThenDeletesAPost() throws Exception {
		loginAs("js1", "js");
		String text = "小明会系鞋带了 " + System.nanoTime();
		post("1", text, true);
		awaitToast("上传成功");

		loginAs("gly1", "gly");
		MainActivity space = host(new FragmentTongyan());
		ListView list = listOf(space, R.id.listView1);
		View row = rows(list).getView(awaitRow(list, text), null, list);
		TextView recommend = (TextView) row.findViewById(R.id.index_one);
		assertEquals("推荐到首页", recommend.getText().toString());
		recommend.performClick();
		awaitToast("成功");
		final ListView l = list;
		final String t = text;
		// Recommending sets the post's state to "1" once the list refreshes. The row is looked up
		// again on each check because a reload brings new beans.
		await(new Callable<Boolean>() {
			public Boolean call() {
				int i = indexOf(l, t);
				return i >= 0 && "1".equals(((DateBean) rows(l).getItem(i)).getState());
			}
		});

		MainActivity home = host(new OneTongyan1());
		ListView feed = listOf(home, R.id.listView1);
		deleteRow(feed, text, "删除成功");
		assertEquals(-1, indexOf(feed, text));
	}

	@Test
	public void refusedPostsLikesCommentsAndDeletesAreShown() throws Exception {
		loginAs("xs2", "xs");
		// The empty-text and missing-picture refusals are read from the latest toast right away,
		// without waiting.
		post("1", "", true);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		post("1", "没有图片", false);
		assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
		// Clearing userId sends the upload with no user, and the upload is refused.
		AppApplication.userId = "";
		post("0", "没有登录", true);
		awaitToast("上传失败请先登录");

		loginAs("xs2", "xs");
		String text = "第二次点赞 " + System.nanoTime();
		post("1", text, true);
		awaitToast("上传成功");
		loginAs("gly1", "gly");
		MainActivity first = host(new OneTongyan1());
		// Both screens load the feed before the delete, so the second still shows the post after
		// the first removes it. A second like by the same user below is refused.
		MainActivity second = host(new OneTongyan1());
		ListView list = listOf(first, R.id.listView1);
		int i = awaitRow(list, text);
		View row = rows(list).getView(i, null, list);
		row.findViewById(R.id.linearLayout2).performClick();
		awaitToast("点赞成功");
		row.findViewById(R.id.linearLayout2).performClick();
		awaitToast("点赞失败");

		row.performClick();
		Intent detail = shadowOf(first).getNextStartedActivity();
		TongyanListActivity page = Robolectric.buildActivity(TongyanListActivity.class, detail).setup().get();
		type(page, R.id.info, "   ");
		click(page, R.id.button1);
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

		// deleted from one screen, the other screen's delete and comment are refused
		deleteRow(list, text, "删除成功");
		ListView stale = listOf(second, R.id.listView1);
		// The delete from the out-of-date screen fails, and so does a comment sent from the detail
		// page that was opened before the delete. Reopening that page then fails to load its
		// content.
		deleteRow(stale, text, "删除失败");
		type(page, R.id.info, "还在吗");
		click(page, R.id.button1);
		awaitToast("发送失败");
		Robolectric.buildActivity(TongyanListActivity.class, detail).setup();
		awaitToast("获取内容失败，请查看网络连接是否正常！");
	}
}
