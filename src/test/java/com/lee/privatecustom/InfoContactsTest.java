/*
 * Checks dialling from the school directory TxlActivity and from the phone contacts screen
 * ContractActivity, whose rows come from the provider registered as Contacts. dial waits for the
 * directory list, clicks the row with the wanted name and returns the data of the intent that the
 * click started. The tests compare that data with tel: URIs. The second test opens the contacts
 * screen with no provider set up, then the directory for an unknown account, and expects a toast
 * for each.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.lee.privatecustom.activity.ContractActivity;
import com.lee.privatecustom.activity.TxlActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The school's directory and the phone's contacts. */
public class InfoContactsTest extends AppTestCase {

	/** The phone's contacts as the contacts provider gives them. */
	public static class Contacts extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection as its columns and gets one row of two
			// values. MatrixCursor.addRow throws if the projection does not have exactly two
			// columns, so the test relies on the screen asking for two.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] {"外婆", "13900000001"});
			return c;
		}

		/**
		 * Type lookups and writes do nothing here; only query feeds the screen.
		 */
		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Waits for the list's rows and taps the one whose name is given; returns the number dialled. */
	private static String dial(final TxlActivity activity, String name) throws Exception {
		final ListView list = (ListView) activity.findViewById(R.id.listView);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		// Each row is a Map keyed by "name", and every matching row is clicked. If none matches,
		// getNextStartedActivity returns null and the return line throws.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("name"))) {
				list.performItemClick(null, i, i);
			}
		}
		return shadowOf(activity).getNextStartedActivity().getData().toString();
	}

	@Test
	public void directoryAndPhoneContactsDial() throws Exception {
		loginAs("xs1", "xs");
		assertEquals("tel:13800000103", dial(Robolectric.setupActivity(TxlActivity.class), "李老师"));
		// The provider is registered under the contacts authority before the screen is set up, so
		// row 0 is the single row the provider returns.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		ContractActivity phone = Robolectric.setupActivity(ContractActivity.class);
		((ListView) phone.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		assertEquals("tel:13900000001", shadowOf(phone).getNextStartedActivity().getData().toString());
	}

	@Test
	public void noContactsAndUnknownUserAreTold() throws Exception {
		// No provider is registered here, so setting up the contacts screen must show the
		// empty-contacts toast.
		Robolectric.setupActivity(ContractActivity.class);
		assertEquals("手机通讯录中没有联系人", ShadowToast.getTextOfLatestToast());
		loginAs("nobody", "xs");
		Robolectric.setupActivity(TxlActivity.class);
		awaitToast("请先登录");
	}
}
