/*
 * Logs in with the "js" role and taps the course "绘本阅读指导" in KechengActivity's list. The started
 * intent carries the course id "c2" as its action. KechengNewsContent, opened with that intent,
 * loads Constant.KECHENG followed by that id in its WebView.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.WorkTest.login;
import static com.lee.privatecustom.WorkTest.open;
import static com.lee.privatecustom.WorkTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.activity.KechengActivity;
import com.lee.privatecustom.activity.KechengNewsContent;
import com.lee.privatecustom.app.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Courses (J14): the list, then a course's page. */
public class WorkCourseTest extends AppTestCase {

	@Test
	public void courseListOpensCoursePage() throws Exception {
		login("js1", "js");
		KechengActivity courses = Robolectric.setupActivity(KechengActivity.class);
		// The tap goes to the inner ListView from getRefreshableView, because the pull-to-refresh
		// wrapper is not itself a ListView.
		tap(((PullToRefreshListView) courses.findViewById(R.id.listView1)).getRefreshableView(), "绘本阅读指导");
		Intent page = awaitStarted(courses);
		assertEquals("c2", page.getAction());
		KechengNewsContent content = open(KechengNewsContent.class, page);
		assertEquals(Constant.KECHENG + "c2", shadowOf((WebView) content.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
