/*
 * Tests the school's picture list and grid, the grid of notable children and teachers, and the
 * introduction page, each hosted in MainActivity. Tapping an item starts NewsContent or
 * LookImgActivity. openedPage builds the NewsContent that was started, and pageOf fetches the URL
 * its WebView last loaded so the text can be checked. awaitGrid waits until gridView1 has an
 * adapter, and name reads the ImageBean name of a grid cell.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.FeedTest.awaitRow;
import static com.lee.privatecustom.FeedTest.listOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lee.privatecustom.activity.LookImgActivity;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.bean.ImageBean;
import com.lee.privatecustom.fragment.JianjieFragment;
import com.lee.privatecustom.ui.OneMingxingFragment;
import com.lee.privatecustom.ui.OneTongyinFragment;
import com.lee.privatecustom.ui.three.FragmentShipinList;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The school's pictures (J25), its notable children and teachers and its introduction (J27). */
public class FeedPagesTest extends AppTestCase {

	/** The page a web view was given, fetched as the phone would (through the proxy). */
	static String pageOf(WebView web) throws Exception {
		InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one token. An empty page would make next() throw.
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return page;
	}

	static String openedPage(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(NewsContent.class.getName(), intent.getComponent().getClassName());
		NewsContent content = Robolectric.buildActivity(NewsContent.class, intent).setup().get();
		return pageOf((WebView) content.findViewById(R.id.webView));
	}

	static GridView awaitGrid(final Activity activity) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				GridView grid = (GridView) activity.findViewById(R.id.gridView1);
				// While the fragment loads, the grid or its adapter may not exist yet, so both are
				// checked.
				return grid != null && grid.getAdapter() != null;
			}
		});
		return (GridView) activity.findViewById(R.id.gridView1);
	}

	static String name(GridView grid, int i) {
		return ((ImageBean) grid.getAdapter().getItem(i)).getName();
	}

	@Test
	public void picturesOfTheSchoolListAndOpen() throws Exception {
		loginAs("xs1", "xs");
		MainActivity space = host(new FragmentShipinList());
		ListView list = listOf(space, R.id.listView1);
		int i = awaitRow(list, "春游");
		assertEquals(2, FeedTest.rows(list).getCount());
		// Positions count a header row, so data row i is clicked at i + 1. The id argument is not
		// used.
		list.performItemClick(null, i + 1, 0);
		assertTrue(openedPage(space).contains("大一班的小朋友在公园春游"));

		MainActivity home = host(new OneTongyinFragment());
		GridView grid = awaitGrid(home);
		assertEquals("春游", name(grid, 0));
		grid.performItemClick(null, 0, 0);
		Intent look = shadowOf(home).getNextStartedActivity();
		assertEquals(LookImgActivity.class.getName(), look.getComponent().getClassName());
		assertEquals("http://kg1.example/upload/feed/spring.jpg", look.getStringExtra("img"));
		Robolectric.buildActivity(LookImgActivity.class, look).setup();
	}

	@Test
	public void notableChildrenAndTeachersAndTheSchoolIntroduction() throws Exception {
		loginAs("xs1", "xs");
		MainActivity home = host(new OneMingxingFragment());
		GridView grid = awaitGrid(home);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("张小明", name(grid, 0));
		grid.performItemClick(null, 0, 0);
		assertTrue(openedPage(home).contains("爱画画的张小明"));

		((RadioButton) home.findViewById(R.id.radioButton2)).setChecked(true);
		// Checking the teachers button refills the same gridView1. The wait ends once its first
		// cell names the expected teacher.
		await(new Callable<Boolean>() {
			public Boolean call() {
				GridView teachers = (GridView) home.findViewById(R.id.gridView1);
				return teachers.getAdapter() != null && "李老师".equals(name(teachers, 0));
			}
		});

		MainActivity intro = host(new JianjieFragment());
		// The introduction fragment's own view is the WebView, reached through the fragment placed
		// in R.id.content.
		WebView web = (WebView) intro.getSupportFragmentManager().findFragmentById(R.id.content).getView();
		assertTrue(pageOf(web).contains("阳光幼儿园创办于2005年"));
	}

	@Test
	public void childrenAndTeachersTabsLeftWhileTheyLoad() throws Exception {
		loginAs("xs1", "xs");
		final MainActivity home = host(new OneMingxingFragment());
		// teachers, then children again, tapped before either list has come
		((RadioButton) home.findViewById(R.id.radioButton2)).setChecked(true);
		((RadioButton) home.findViewById(R.id.radioButton1)).setChecked(true);
		// Both switches happen before either load finishes. The wait passes only if the grid ends
		// up on the children's list, so the data of the later tap has to win.
		await(new Callable<Boolean>() {
			public Boolean call() {
				GridView children = (GridView) home.findViewById(R.id.gridView1);
				return children.getAdapter() != null && "张小明".equals(name(children, 0));
			}
		});
	}
}
