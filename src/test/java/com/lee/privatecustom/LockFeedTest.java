/*
 * Checks the lock screen's picture feed: the update service fetches picture records, downloads the
 * images and detail pages, and cleans up old deleted pictures. The tests rely on the database the
 * lock module keeps, reached through `db()` from `LockTestCase`. One test shows how `PicShowBuss`
 * chooses the picture to show and sends expired ones to the dustbin. Another shows that the
 * traffic-control switch limits which pictures are downloaded on mobile data. Results are compared
 * as sorted product-id lists, so the order in which rows are stored does not matter.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lee.privatecustom.activity.NetworkTrafficControl;
import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.service.AFileUpdateService;
import com.lee.privatecustom.utils.FileUtils;
import com.zenvevan.HttpBuss;
import com.zenvevan.PicShowBuss;
import com.zenvevan.constant.AfileStatusEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

/** J38: the feed service fetches, stores and downloads the pictures; the filters pick the one shown. */
public class LockFeedTest extends LockTestCase {

	/**
	 * Collects the product ids of all pictures in one status. They are sorted so that comparing
	 * with a literal such as "[1, 2, 4, 5]" does not depend on row order.
	 */
	private List<Integer> productIds(AfileStatusEnum status) {
		List<Integer> ids = new ArrayList<Integer>();
		for (AFile a : db().getNeedAfile(status)) {
			ids.add(a.getProductId());
		}
		java.util.Collections.sort(ids);
		return ids;
	}

	private void wifi() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric reports no active network unless one is set. This makes the connection look
		// like connected wifi, which the service needs before it downloads.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void serviceSyncsOnWifiAndFiltersPickThePictureShown() throws Exception {
		wifi();
		// Only `create()` is called. The service starts its sync from there, and the awaits below
		// poll until its work shows up in the database.
		Robolectric.buildService(AFileUpdateService.class).create();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// All five pictures in the feed must reach the DOWN status before their files are
				// checked.
				return productIds(AfileStatusEnum.DOWN).size() == 5;
			}
		});
		assertTrue(new File(FileUtils.getImagePath(1)).length() > 0);
		// picture 1 has a detail page: saved with its picture for the lock screen to open
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Detail pages are fetched after the pictures; the test waits until no picture
				// still needs one.
				return db().getNeedDetailAfile().isEmpty();
			}
		});
		String page = null;
		for (AFile a : db().getNeedAfile(AfileStatusEnum.DOWN)) {
			// Keeps the detail path of product 1 only; the other rows leave `page` unchanged.
			page = a.getProductId() == 1 ? a.getDetailLoadPath() : page;
		}
		final File index = new File(page.substring("file://".length()));
		assertTrue(index.getPath(), index.isFile());
		// with its picture beside it
		await(new Callable<Boolean>() {
			public Boolean call() {
				// The page's folder must end up holding exactly two entries: the page and the
				// picture saved beside it.
				return index.getParentFile().list().length == 2;
			}
		});

		// e is over, d not begun: the a picture is shown; the expired one goes to the dustbin
		AFile shown = PicShowBuss.getShowPic(app);
		assertEquals(1, shown.getProductId());
		// Product 3 is gone from DOWN because showing a picture moves expired ones to the dustbin.
		assertEquals("[1, 2, 4, 5]", productIds(AfileStatusEnum.DOWN).toString());
	}

	@Test
	public void trafficControlKeepsPicturesOffMobileDataUntilSwitchedOff() throws Exception {
		// Only the records are fetched here, so all five stay NO_DOWN with no image downloaded
		// yet.
		HttpBuss.downLoadAFile(app);
		assertEquals("[1, 2, 3, 4, 5]", productIds(AfileStatusEnum.NO_DOWN).toString());

		NetworkTrafficControl control = Robolectric.setupActivity(NetworkTrafficControl.class);
		// The click switches traffic control on. No wifi is set in this test, so `downLoadPic`
		// runs as if on mobile data.
		click(control, R.id.m_button_lock);
		HttpBuss.downLoadPic(app);
		// on mobile data only the real-time pictures (productMax 9) come today
		assertEquals("[1, 2, 3, 4]", productIds(AfileStatusEnum.DOWN).toString());
		assertEquals("[5]", productIds(AfileStatusEnum.NO_DOWN).toString());
	}

	@Test
	public void serviceClearsOldDeletedPicturesAndReportsOperations() throws Exception {
		// Seeds the operation counter at "31". The service is expected to report operations and
		// reset this key to "0", which the await below watches for.
		db().setInEasyDb(DBBuss.OPERATION_TIME_KEY, "31");
		for (int id = 9001; id <= 9022; id++) {
			int row = db().saveAfile(id, "{\"productId\":\"" + id + "\",\"labelType\":\"a\"}");
			// Each row is put straight into the dustbin, with an empty image file at its picture
			// path for the cleanup to remove.
			db().updateAfileStatus(row, AfileStatusEnum.DUSTBIN);
			new File(FileUtils.IMAGE_PATH_LOCK).mkdirs();
			new File(FileUtils.getImagePath(id)).createNewFile();
		}
		Robolectric.buildService(AFileUpdateService.class).create();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Done when the service has nothing left to delete and has reset the counter.
				return db().getDeleteAfile().isEmpty()
						&& "0".equals(db().getValueFromEasyDb(DBBuss.OPERATION_TIME_KEY));
			}
		});
		int left = 0;
		for (int id = 9001; id <= 9022; id++) {
			left += new File(FileUtils.getImagePath(id)).exists() ? 1 : 0;
		}
		// Of the 22 dustbin pictures created, the files of exactly 2 are removed and 20 remain.
		assertEquals(20, left);
	}
}
