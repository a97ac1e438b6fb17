/*
 * Tests the book list in the class space. A teacher adds a book through Tongyin_bookAddActivity,
 * finds it in FragmentBookList and deletes it with FeedTest.deleteRow. The tests also cover blank
 * input, a delete from a second screen that is out of date, and a pupil's refused add. addBook
 * types the text and presses upload, and the caller waits for the toast.
 */
package com.lee.privatecustom;

import static com.lee.privatecustom.FeedTest.deleteRow;
import static com.lee.privatecustom.FeedTest.indexOf;
import static com.lee.privatecustom.FeedTest.listOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.Tongyin_bookAddActivity;
import com.lee.privatecustom.ui.four.FragmentBookList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Books (J26): a teacher adds one, the class's list shows it, the teacher deletes it. */
public class FeedBooksTest extends AppTestCase {

	static Tongyin_bookAddActivity addBook(String text) {
		Tongyin_bookAddActivity add = Robolectric.setupActivity(Tongyin_bookAddActivity.class);
		type(add, R.id.info, text);
		click(add, R.id.upload);
		return add;
	}

	@Test
	public void teacherAddsListsAndDeletesABook() throws Exception {
		loginAs("js1", "js");
		MainActivity space = host(new FragmentBookList());
		click(space, R.id.button);
		assertEquals(Tongyin_bookAddActivity.class.getName(),
				shadowOf(space).getNextStartedActivity().getComponent().getClassName());
		String text = "《好饿的毛毛虫》 " + System.nanoTime();
		Tongyin_bookAddActivity add = addBook(text);
		awaitToast("添加成功");
		assertTrue(add.isFinishing());

		MainActivity books = host(new FragmentBookList());
		ListView list = listOf(books, R.id.listView1);
		deleteRow(list, text, "删除成功");
		assertEquals(-1, indexOf(list, text));
	}

	@Test
	public void refusedBooksAndDeletesShowTheReason() throws Exception {
		loginAs("js1", "js");
		// A blank title is refused right away, so its toast is read without waiting.
		addBook(" ");
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		String text = "《猜猜我有多爱你》 " + System.nanoTime();
		addBook(text);
		awaitToast("添加成功");
		MainActivity first = host(new FragmentBookList());
		// Both screens load the list before either delete. After the first screen deletes the
		// book, the second still shows it, and its delete gets the not-found reply.
		MainActivity second = host(new FragmentBookList());
		ListView list = listOf(first, R.id.listView1);
		deleteRow(list, text, "删除成功");
		ListView stale = listOf(second, R.id.listView1);
		deleteRow(stale, text, "书已不存在");

		loginAs("xs1", "xs");
		addBook("《小王子》");
		awaitToast("只有老师可以添加");
	}
}
