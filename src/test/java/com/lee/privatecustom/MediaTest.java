/*
 * Covers the class photo wall, class videos, video categories and the paid lecture videos. The
 * helpers set the signed-in role in `AppApplication` statics, write small PNG files to stand for
 * picked media, and start activities from the intents the screens produce. Server answers arrive
 * asynchronously, so every list is polled with `awaitList` before it is read. Uploads feed picker
 * results back by hand and wait until the form finishes. Deletes go through the long-press dialog.
 * `play` opens the player and waits until it reports that playback has started.
 */
package com.lee.privatecustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.activity.AppApplication;
import com.lee.privatecustom.activity.ClassThreeActivity;
import com.lee.privatecustom.activity.ClassTwoActivity;
import com.lee.privatecustom.activity.ClassVideoListActivity;
import com.lee.privatecustom.activity.LookImgActivity;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.activity.PhotoActivity;
import com.lee.privatecustom.activity.PhotoGridviewActivity;
import com.lee.privatecustom.activity.PhotoListActivity;
import com.lee.privatecustom.activity.JzktVideoListActivity;
import com.lee.privatecustom.activity.TxlFileActivity;
import com.lee.privatecustom.activity.TxlUpdataActivity;
import com.lee.privatecustom.activity.UpLoadFile;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.ClassVideoBean;
import com.lee.privatecustom.bean.PhoneBean;
import com.renverio.player.VideoViewBuffer1;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Photo wall, class videos and video categories (jobs J21-J23). */
public class MediaTest extends AppTestCase {

	@Before
	public void school() {
		// Each test starts on school 1's server, whatever address an earlier test left in
		// `Constant`.
		Constant.setip("http://kg1.example", "http://kg1.example");
	}

	/** Signs in as LoginSelectActivity would. */
	private static void signIn(String user, String juese, String bjid, String roleId) {
		AppApplication.userId = user;
		AppApplication.juese = juese;
		AppApplication.bjid = bjid;
		AppApplication.roleId = roleId;
	}

	/**
	 * Writes a 4 by 4 PNG into the cache directory, whatever the name's extension says, so every
	 * picked file is a real readable image.
	 */
	private static File file(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		// Quality 100 has no effect for PNG, which is lossless.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}


	/**
	 * Polls until the adapter exists and holds at least `atLeast` items. With 0, it only waits for
	 * the first load.
	 */
	static Adapter awaitList(Activity activity, int id, final int atLeast) throws Exception {
		final AbsListView list = (AbsListView) activity.findViewById(id);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() >= atLeast;
			}
		});
		return list.getAdapter();
	}

	/**
	 * Uploads finish their screen once the server has answered, so this is the signal that the
	 * upload is done.
	 */
	static void awaitFinished(final Activity activity) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** Long-presses a row and confirms the delete dialog. */
	private static void delete(Activity activity, int id, int position) {
		AbsListView list = (AbsListView) activity.findViewById(id);
		// The long-press listener is called directly; the null view is passed through to it as is.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		// The dialog's positive button confirms the delete, and the idle runs what the
		// confirmation posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the player as the list asked and waits for the state it reports. */
	private static void play(Intent started, String state) throws Exception {
		assertEquals(VideoViewBuffer1.class.getName(), started.getComponent().getClassName());
		// The player shows its state in `textView`, which is polled until it reads the expected
		// text.
		final TextView text = (TextView) open(VideoViewBuffer1.class, started).findViewById(R.id.textView);
		final String expected = state;
		await(new Callable<Boolean>() {
			public Boolean call() {
				return expected.equals(text.getText().toString());
			}
		});
	}

	/** Picks a video from the upload dialog ("本地") and fills in the upload form. */
	private static UpLoadFile pickVideo(Activity list, String title) throws Exception {
		click(list, R.id.upload);
		AlertDialog source = ShadowAlertDialog.getLatestAlertDialog();
		// Some upload screens first ask for the source. Others go straight to the chooser, so the
		// dialog is answered only if one is showing.
		if (source != null && source.isShowing()) {
			source.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		Intent chooser = shadowOf(list).getNextStartedActivity();
		// The picked video is a PNG file under an .mp4 name; the form only needs a readable file
		// URI.
		shadowOf(list).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(title + ".mp4"))));
		// The pick result makes the list open the upload form, started here with that intent.
		UpLoadFile form = open(UpLoadFile.class, shadowOf(list).getNextStartedActivity());
		type(form, R.id.name, title);
		type(form, R.id.info, "说明");
		return form;
	}

	@Test
	public void teacherUploadsPhotoSeesItLargeAndDeletesIt() throws Exception {
		signIn("js1", "js", "1", "0");
		// Creates the shadow external storage directory before the upload, which the photo screen
		// writes to.
		Environment.getExternalStorageDirectory().mkdirs();
		PhotoGridviewActivity wall = open(PhotoGridviewActivity.class, new Intent().putExtra("id", ""));
		// The wall may already hold photos from earlier runs, so counts are compared to `before`
		// rather than to fixed numbers.
		final int before = awaitList(wall, R.id.gridView1, 0).getCount();

		click(wall, R.id.upload);
		Intent upload = shadowOf(wall).getNextStartedActivity();
		PhotoActivity photo = open(PhotoActivity.class, upload);
		click(photo, R.id.imageView);
		Intent pick = shadowOf(photo).getNextStartedActivity();
		// A picked image is needed; otherwise the upload is refused, as `photoUploadNeedsAPicture`
		// shows.
		shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("wall.png"))));
		click(photo, R.id.upload);
		awaitFinished(photo);
		// Returning RESULT_OK to the wall makes it reload, so the new photo appears at the top.
		shadowOf(wall).receiveResult(upload, Activity.RESULT_OK, null);
		Adapter grid = awaitList(wall, R.id.gridView1, before + 1);
		String large = ((PhoneBean) grid.getItem(0)).getLargeUrl();
		// The server gives a relative path; the viewer receives it with the school's address in
		// front.
		assertTrue(large.startsWith("/upload/"));

		AbsListView view = (AbsListView) wall.findViewById(R.id.gridView1);
		view.performItemClick(null, 0, 0);
		Intent look = shadowOf(wall).getNextStartedActivity();
		assertEquals("http://kg1.example" + large, look.getStringExtra("img"));
		final ImageView image = (ImageView) open(LookImgActivity.class, look).findViewById(R.id.imageView);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return image.getDrawable() instanceof BitmapDrawable;
			}
		});

		// A second wall loaded now still lists the photo after the first wall deletes it, which
		// sets up the second delete to fail.
		PhotoGridviewActivity stale = open(PhotoGridviewActivity.class, new Intent().putExtra("id", ""));
		awaitList(stale, R.id.gridView1, before + 1);
		delete(wall, R.id.gridView1, 0);
		awaitToast("删除成功");
		final AbsListView grid2 = view;
		await(new Callable<Boolean>() {
			public Boolean call() {
				// `view` is the first wall's grid. After the delete, its count must drop back to
				// the starting count.
				return grid2.getAdapter().getCount() == before;
			}
		});

		delete(stale, R.id.gridView1, 0);
		// Deleting the same photo again, from the stale list, is refused by the server with "photo
		// does not exist".
		awaitToast("照片不存在");
	}

	@Test
	public void photoUploadNeedsAPicture() throws Exception {
		signIn("js1", "js", "1", "0");
		// No picture is picked, so the upload click must be refused at once, with no server call.
		PhotoActivity photo = open(PhotoActivity.class, new Intent(""));
		click(photo, R.id.upload);
		assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void teacherUploadsClassVideoPlaysItChangesItsChildrenAndDeletesIt() throws Exception {
		signIn("js1", "js", "1", "0");
		// `nanoTime` makes the title unique, so the list check below finds this run's video.
		String title = "户外活动" + System.nanoTime();
		ClassVideoListActivity videos = open(ClassVideoListActivity.class, new Intent().putExtra("id", ""));
		UpLoadFile form = pickVideo(videos, title);
		// `add` opens the child picker. Checking row 0 and confirming puts one id into the form's
		// static `idsList`.
		click(form, R.id.add);
		TxlFileActivity children = open(TxlFileActivity.class, shadowOf(form).getNextStartedActivity());
		awaitList(children, R.id.listView, 2);
		((AbsListView) children.findViewById(R.id.listView)).setItemChecked(0, true);
		click(children, R.id.upload);
		assertEquals(1, UpLoadFile.idsList.size());
		click(form, R.id.upload);
		awaitFinished(form);
		// The success toast is checked after the form finishes, when the upload answer has been
		// handled.
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

		final ClassVideoListActivity reloaded = open(ClassVideoListActivity.class, new Intent().putExtra("id", ""));
		final Adapter list = awaitList(reloaded, R.id.listView, 1);
		ClassVideoBean video = (ClassVideoBean) list.getItem(0);
		assertEquals(title, video.getFileName());
		// Tagged children are listed as names, each followed by a semicolon.
		assertEquals("张小明;", video.getUserNames());

		AbsListView view = (AbsListView) reloaded.findViewById(R.id.listView);
		view.performItemClick(null, 0, 0);
		play(shadowOf(reloaded).getNextStartedActivity(), "正在播放");

		// `textView3` on the row opens the editor for the video's children.
		list.getView(0, null, view).findViewById(R.id.textView3).performClick();
		Intent change = shadowOf(reloaded).getNextStartedActivity();
		TxlUpdataActivity tags = open(TxlUpdataActivity.class, change);
		awaitList(tags, R.id.listView, 2);
		AbsListView pupils = (AbsListView) tags.findViewById(R.id.listView);
		// The editor opens with the video's current children already checked.
		assertTrue(pupils.isItemChecked(0));
		pupils.setItemChecked(1, true);
		click(tags, R.id.upload);
		awaitFinished(tags);
		// The editor's result is handed back to the list. The list updates the row from it without
		// reloading, as the name check on the adapter shows.
		shadowOf(reloaded).receiveResult(change, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
		assertEquals("张小明;陈小红;", ((ClassVideoBean) view.getAdapter().getItem(0)).getUserNames());

		delete(reloaded, R.id.listView, 0);
		awaitToast("删除成功");
		await(new Callable<Boolean>() {
			public Boolean call() {
				Adapter after = ((AbsListView) reloaded.findViewById(R.id.listView)).getAdapter();
				// Done when the list is empty or its first video no longer has this run's title.
				return after.getCount() == 0 || !title.equals(((ClassVideoBean) after.getItem(0)).getFileName());
			}
		});
	}

	@Test
	public void videoUploadNeedsTitleContentAndChildren() throws Exception {
		signIn("js1", "js", "1", "0");
		// An empty title leaves the form incomplete, so upload must show the "title, content and
		// children required" toast.
		UpLoadFile form = pickVideo(open(ClassVideoListActivity.class, new Intent().putExtra("id", "")), "");
		click(form, R.id.upload);
		assertEquals("标题,内容和视频主角不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adminAddsCategoryToClassAndUploadsVideoIntoIt() throws Exception {
		signIn("gly1", "gly", "", "1");
		String name = "手工课" + System.nanoTime();
		// The "sply" action and the class id "2" are passed through, so the category list knows
		// which class and kind it serves.
		ClassTwoActivity categories = open(ClassTwoActivity.class, new Intent("sply").putExtra("id", "2"));
		int before = awaitList(categories, R.id.listView, 0).getCount();
		click(categories, R.id.title_add);
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		((TextView) add.findViewById(R.id.name)).setText(name);
		((TextView) add.findViewById(R.id.info)).setText("每周一次");
		// In this add dialog the negative button confirms the new category.
		add.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Adapter list = awaitList(categories, R.id.listView, before + 1);
		// The list is reloaded after the add, and the new category shows first.
		assertEquals(name, ((com.lee.privatecustom.bean.ClassLeiBean) list.getItem(0)).getName());

		((AbsListView) categories.findViewById(R.id.listView)).performItemClick(null, 0, 0);
		Intent opened = shadowOf(categories).getNextStartedActivity();
		// The action is carried on to the category's own screen.
		assertEquals("sply", opened.getAction());
		ClassThreeActivity category = open(ClassThreeActivity.class, opened);
		awaitList(category, R.id.listView, 0);
		UpLoadFile form = pickVideo(category, name + "视频");
		click(form, R.id.upload);
		awaitFinished(form);
		// A fresh screen built from the same intent reloads from the server, so the new video must
		// be listed there too.
		Adapter videos = awaitList(open(ClassThreeActivity.class, opened), R.id.listView, 1);
		assertEquals(name + "视频", ((ClassVideoBean) videos.getItem(0)).getFileName());
	}

	@Test
	public void adminPicksClassForItsPhotoWall() throws Exception {
		signIn("gly1", "gly", "", "1");
		PhotoListActivity classes = open(PhotoListActivity.class, new Intent());
		awaitList(classes, R.id.listView, 2);
		((AbsListView) classes.findViewById(R.id.listView)).performItemClick(null, 1, 1);
		Intent wall = shadowOf(classes).getNextStartedActivity();
		assertEquals(PhotoGridviewActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals("2", wall.getStringExtra("id"));
	}

	@Test
	public void lectureVideosOpenThePlayerUnlessFeesAreUnpaid() throws Exception {
		signIn("xs1", "xs", "1", "0");
		// With `type` true the fees are unpaid: a notice is shown in place of the list, so
		// `listView` is absent.
		JzktVideoListActivity unpaid = open(JzktVideoListActivity.class, new Intent().putExtra("type", true));
		assertEquals("缴费后才能观看视频", ((TextView) unpaid.findViewById(R.id.textView)).getText().toString());
		assertEquals(null, unpaid.findViewById(R.id.listView));

		JzktVideoListActivity paid = open(JzktVideoListActivity.class, new Intent().putExtra("type", false));
		final ListView list = ((PullToRefreshListView) paid.findViewById(R.id.listView)).getRefreshableView();
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Three counted entries are one video row plus the list's two extra entries.
				return list.getAdapter() != null && list.getAdapter().getCount() >= 3;
			}
		});
		// Position 1 is the first video row. Its address is passed to the player under the key
		// "vidioPath".
		list.performItemClick(null, 1, 1);
		Intent player = shadowOf(paid).getNextStartedActivity();
		assertEquals("http://kg1.example/video/anquan.mp4", player.getStringExtra("vidioPath"));
		play(player, "正在播放");
	}

	@Test
	public void lectureVideosShowAgainWhenTheirPageComesBackIntoView() throws Exception {
		loginAs("xs1", "xs");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The third radio button shows the tab whose page 3 holds the lecture videos.
		ViewPager pager = HomeTabTest.tab(main, R.id.radioButton3);
		View videos = HomeTabTest.page(pager, 3);
		InfoTest.awaitRows(videos, R.id.listView, 2);
		// the first page is more than two pages away, so the videos' page gives up its view
		HomeTabTest.page(pager, 0);
		// Coming back to page 3 rebuilds its view, and the list must load its rows again.
		InfoTest.awaitRows(HomeTabTest.page(pager, 3), R.id.listView, 2);
	}
}
