/*
 * Covers the course screens FragmentKdxt and KdxtInitActivity, whose lists and intro live in pager
 * pages reached through pageOf. pageOf polls a fragment manager for a fragment of a given class
 * that has a view, so pages can be read without knowing their positions. The first test goes from
 * the full list into one course, reads its intro and taps a locked lesson and a free one. The
 * second adds each list fragment under a dead proxy port, removes it straight away and expects the
 * load-failure toast.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.InfoTest.awaitRows;
import static com.lee.privatecustom.InfoTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.bean.KdxtBean;
import com.lee.privatecustom.ui.five.FragmentKdxt0;
import com.lee.privatecustom.ui.five.FragmentKdxt1;
import com.lee.privatecustom.ui.five.FragmentKdxtInit0;
import com.lee.privatecustom.ui.five.FragmentKdxtInit1;
import com.lee.privatecustom.ui.five.KdxtInitActivity;
import com.lee.privatecustom.ui.three.FragmentKdxt;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The course catalogue: all courses, the user's own, a course's intro and lessons. */
public class InfoCourseTest extends AppTestCase {

	/** The view of the pager's page of the given class, once the manager holds it. */
	static View pageOf(final FragmentManager fm, final Class<?> type) throws Exception {
		final View[] page = new View[1];
		await(new Callable<Boolean>() {
			public Boolean call() {
				// getFragments can return null before any fragment is added, so an empty list is
				// used instead.
				for (Fragment f : fm.getFragments() == null ? new ArrayList<Fragment>() : fm.getFragments()) {
					// The last matching fragment in the manager's order wins, and a miss keeps the
					// earlier find. The poll goes on until a match has a view.
					page[0] = type.isInstance(f) ? f.getView() : page[0];
				}
				return page[0] != null;
			}
		});
		return page[0];
	}

	@Test
	public void courseOpensItsIntroAndFreeLesson() throws Exception {
		loginAs("xs1", "xs");
		FragmentKdxt kdxt = new FragmentKdxt();
		MainActivity main = host(kdxt);
		// Both list pages are children of the course fragment, so its child manager is searched,
		// not the activity's.
		ListView all = awaitRows(pageOf(kdxt.getChildFragmentManager(), FragmentKdxt0.class), R.id.listView1, 2);
		ListView mine = awaitRows(pageOf(kdxt.getChildFragmentManager(), FragmentKdxt1.class), R.id.listView1, 1);
		assertEquals("幼儿英语启蒙", ((KdxtBean) mine.getAdapter().getItem(1)).getName());
		// Position 1 of the full list opens a course, and the started intent must carry the type
		// extra "0".
		all.performItemClick(null, 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals("0", open.getStringExtra("type"));
		final FragmentActivity course = Robolectric.buildActivity(KdxtInitActivity.class, open).setup().get();
		FragmentManager pages = course.getSupportFragmentManager();
		final TextView bought = (TextView) pageOf(pages, FragmentKdxtInit0.class).findViewById(R.id.tv_bug);
		// The intro counts zero buyers and two lessons, matching the two lesson rows awaited
		// below.
		assertEquals("0人已购买 共2节课", bought.getText().toString());
		ListView lessons = awaitRows(pageOf(pages, FragmentKdxtInit1.class), R.id.listView1, 2);
		// Position 2 answers with the buy-first toast, while position 1 opens its content in
		// NewsContent.
		lessons.performItemClick(null, 2, 2);
		assertEquals("请先购买", ShadowToast.getTextOfLatestToast());
		lessons.performItemClick(null, 1, 1);
		Intent lesson = shadowOf(course).getNextStartedActivity();
		assertTrue(page(Robolectric.buildActivity(NewsContent.class, lesson).setup().get()).contains("折一只小船"));
	}

	@Test
	public void courseListsLeftBeforeTheirLoadFailsStillSaySo() throws Exception {
		loginAs("xs1", "xs");
		System.setProperty("http.proxyPort", "1");
		// Each list gets its own fresh host activity. commitNow removes the fragment before its
		// load fails, and the failure toast must still show.
		for (Fragment list : new Fragment[] {new FragmentKdxt0(), new FragmentKdxt1()}) {
			FragmentManager fm = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
			fm.beginTransaction().add(android.R.id.content, list).commitNow();
			fm.beginTransaction().remove(list).commitNow();
			awaitToast("获取内容失败，请查看网络连接是否正常！");
		}
	}
}
