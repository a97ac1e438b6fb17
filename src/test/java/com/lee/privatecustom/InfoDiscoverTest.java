/*
 * Hosts three discover screens in MainActivity as a parent and follows a row of each into what it
 * opens: a discover item into NewsContent, a game into a video intent, and the enrolment page,
 * which is read directly.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.InfoTest.awaitRows;
import static com.lee.privatecustom.InfoTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.NewsContent;
import com.lee.privatecustom.ui.OneFragmentZaixian;
import com.lee.privatecustom.ui.three.FragmentFaxianList;
import com.lee.privatecustom.ui.three.FragmentQinziList;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The discover tabs: discover items, parent-child games, and a visitor's enrolment page. */
public class InfoDiscoverTest extends AppTestCase {

	@Test
	public void discoverGamesAndEnrolmentShowTheSchoolsItems() throws Exception {
		loginAs("xs1", "xs");
		MainActivity main = host(new FragmentFaxianList());
		// Position 1 is tapped and must open a NewsContent page holding the item's text.
		awaitRows(main, R.id.listView, 1).performItemClick(null, 1, 1);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertTrue(page(Robolectric.buildActivity(NewsContent.class, open).setup().get()).contains("放风筝"));

		main = host(new FragmentQinziList());
		ListView games = awaitRows(main, R.id.listView, 2);
		games.performItemClick(null, 1, 1);
		Intent play = shadowOf(main).getNextStartedActivity();
		// The game row's started intent carries the video address as its data URI.
		assertEquals("http://kg1.example/upload/g2.mp4", play.getData().toString());

		main = host(new OneFragmentZaixian());
		// The enrolment page shows the same text the guest sees on the home tab.
		assertTrue(page(main).contains("每年三月报名"));
	}
}
