/*
 * WebViewActivity is opened with a product label as JSON in "content" and an optional "urlToOpen".
 * It then waits for the server's counts before likes, dislikes, comments and share are clicked.
 * The votes and comments are stored per productId, so product() gives each test a fresh id.
 * Reopening the same content shows the stored counts and refuses a repeated like. A vote made
 * while the connectivity manager reports no network changes only the local count.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.privatecustom.activity.CommentActivity;
import com.lee.privatecustom.webview.WebViewActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J35: the picture's web page with like, dislike, comments and share. */
public class WebPageTest extends LockTestCase {

	/**
	 * A static counter shared by every test in the class, raised on each product() call.
	 */
	private static int next = 1000;

	/** A picture of its own (ProductLabel JSON) for each test: the stand-in keeps every vote. */
	private static String product(String taob) {
		// The string on the left makes this a concatenation, not a sum. For example, next 1000 and
		// nanoTime % 100000 of 4321 give the productId "10004321".
		return "{\"productId\":\"" + (next++) + System.nanoTime() % 100000 + "\",\"productName\":\"小花\",\"productTaob\":\"" + taob + "\"}";
	}

	/** Opens the page and waits for its counts, which come in from the server after it shows. */
	private WebViewActivity open(String content, String urlToOpen) throws Exception {
		Intent intent = new Intent(app, WebViewActivity.class);
		intent.putExtra("content", content);
		intent.putExtra("urlToOpen", urlToOpen);
		final WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// discuss_num stays empty until the server's counts arrive, so a non-empty value
				// means the page has loaded.
				return text(page, R.id.discuss_num).length() > 0;
			}
		});
		return page;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String loaded(WebViewActivity page) {
		// The WebView is the first child of the content frame, and its shadow reports the last URL
		// passed to loadUrl.
		return shadowOf((android.webkit.WebView) ((FrameLayout) page.findViewById(R.id.content)).getChildAt(0)).getLastLoadedUrl();
	}

	@Test
	public void likeDislikeCommentAndShare() throws Exception {
		String content = product("http://shop.example/p/7");
		WebViewActivity page = open(content, "http://app.company.example/lock.do?action=lockPage&productId=1");
		assertEquals("http://app.company.example/lock.do?action=lockPage&productId=1", loaded(page));
		assertEquals("0", text(page, R.id.support_num));

		click(page, R.id.support_check);
		// The counts change right after the click, with no wait for the server.
		assertEquals("1", text(page, R.id.support_num));
		click(page, R.id.nosupport_check);
		assertEquals("1", text(page, R.id.no_support_num));

		click(page, R.id.discuss_liner);
		// getNextStartedActivity takes the intent off the queue, so it can be read only once.
		Intent comment = shadowOf(page).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), comment.getComponent().getClassName());
		final CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, comment).setup().get();
		type(comments, R.id.editText, "真好看");
		click(comments, R.id.button);
		await(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = (ListView) comments.findViewById(R.id.listView);
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		ListView list = (ListView) comments.findViewById(R.id.listView);
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.comment_text_context);
		assertEquals("真好看", row.getText().toString());

		click(page, R.id.share_liner);
		// Sharing is not available here, so a toast naming the product's productName is shown
		// instead.
		assertEquals("分享不可用：小花", ShadowToast.getTextOfLatestToast());

		// opened again, the page shows the stored votes and comment, and the own like stays
		WebViewActivity again = open(content, "");
		// With an empty urlToOpen, the page loads the product's productTaob address instead.
		assertEquals("http://shop.example/p/7", loaded(again));
		assertEquals("1", text(again, R.id.support_num));
		assertEquals("1", text(again, R.id.no_support_num));
		assertEquals("1", text(again, R.id.discuss_num));
		click(again, R.id.support_check);
		// A second like on the same product is refused with a toast, and the count stays at 1.
		assertEquals("您已点过赞！", ShadowToast.getTextOfLatestToast());
		assertEquals("1", text(again, R.id.support_num));
	}

	@Test
	public void emptyOrUnaddressedCommentIsNotStored() throws Exception {
		Intent intent = new Intent(app, CommentActivity.class);
		CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		click(comments, R.id.button);
		// The empty comment is stopped by a toast before any request is made. The next send does
		// reach the server and fails with a dialog.
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// no picture named: the server refuses it
		type(comments, R.id.editText, "没有图片");
		click(comments, R.id.button);
		WorkTest.awaitDialog("评论失败");
	}

	@Test
	public void offlineVoteIsNotSent() throws Exception {
		String content = product("http://shop.example/p/8");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// No active network means offline. The original info is kept so it can be restored before
		// the reopen.
		shadowOf(cm).setActiveNetworkInfo(null);
		WebViewActivity page = open(content, "");
		click(page, R.id.support_check);
		assertEquals("1", text(page, R.id.support_num));
		shadowOf(cm).setActiveNetworkInfo(online);
		// Reopened online with the same product, the count is still 0, because the offline like
		// was never stored.
		assertEquals("0", text(open(content, ""), R.id.support_num));
	}
}
