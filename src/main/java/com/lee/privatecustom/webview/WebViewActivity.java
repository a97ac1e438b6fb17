/*
 * Shows a product's web page in a WebView, with a bottom bar for support and oppose votes,
 * comments and sharing. onCreate loads the URL passed in the intent, or else the product link from
 * the "content" JSON parsed into a ProductLabel. It then fetches the product's comment list on a
 * worker thread and, back on the UI thread, fills the three counts and this subscriber's own votes
 * before wiring the vote checkboxes. Votes go out through insertData, keyed by the product id and
 * the subscriber id from the local database. The back button and the back key clear the WebView
 * cache and the app's cache folder before closing.
 */
package com.lee.privatecustom.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lee.privatecustom.MyApplication;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.CommentActivity;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.utils.CommonUtils;
import com.lee.privatecustom.utils.JSONUtils;
import com.lee.privatecustom.utils.StringUtils;
import com.zenvevan.bean.ProductLabel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class WebViewActivity extends Activity implements OnClickListener {

	private NotificationManager manager;

	private Notification notif;
	private ProgressDialog mDialog;
	private MyWebView mWebView;
	private Context context;
	private String urlToOpen;
	// Supporter count from the fetched list; after a vote the screen shows this plus one, while
	// the field itself keeps the fetched value.
	private int position;
	private String content;
	private String title;
	private String conUrl;
	private ProductLabel pl;
	private SharedPreferences sharedUrl;

	private LinearLayout discuss_liner, support_liner, collect_liner,
			share_liner, fanhui_liner;
	private LinearLayout no_support_liner;
	private CheckBox support_check, nosupport_check;

	private boolean isExit = false;
	private ImageView btn_right, btn_left_back;
	private TextView no_support_num, support_num, discuss_num;
	private String gameName;

	private String productId = "0";
	private static String TEST_IMAGE_URL;
	// True once this subscriber has a support vote, either found in the fetched list or cast on
	// this screen; it blocks a second vote.
	private boolean isSup = false;
	private boolean isNsup = false;
	private int supCnt = 0;
	private int nsupCnt = 0;
	private int discussNum = 0;
	// Set only when onPause paused the WebView, so onResume skips the first resume that follows
	// onCreate.
	private boolean pause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		position = 0;
		ShareSDK.initSDK(this);
		sharedUrl = this.getSharedPreferences("sharedUrl",
				Context.MODE_PRIVATE);

		urlToOpen = getIntent().getExtras().getString("urlToOpen");
		String content = getIntent().getExtras().getString("content");
		if (!StringUtils.isBlank(content)) {
			// Stays null when no content JSON is passed; getData then falls back to product id
			// "0".
			pl = JSONUtils.fromJson(content, ProductLabel.class);
		}
		MyApplication.tag = 0;
		mWebView = new MyWebView(this);
		// An empty urlToOpen means the product's own link from the parsed content is shown
		// instead.
		if(!urlToOpen.equals("")){
			mWebView.loadUrl(urlToOpen);
		}else{
			mWebView.loadUrl(pl.getProductTaob());
		}

		// The bottom-bar views below are looked up only after this, since they come from the
		// layout MyWebView supplies.
		setContentView(mWebView.getLayout());

		btn_right = (ImageView) findViewById(R.id.btn_right);
		btn_left_back = (ImageView) findViewById(R.id.btn_left_back);
		discuss_liner = (LinearLayout) findViewById(R.id.discuss_liner);
		support_liner = (LinearLayout) findViewById(R.id.support_liner);
		collect_liner = (LinearLayout) findViewById(R.id.collect_liner);
		share_liner = (LinearLayout) findViewById(R.id.share_liner);
		fanhui_liner = (LinearLayout) findViewById(R.id.fanhui_liner);
		no_support_liner = (LinearLayout) findViewById(R.id.no_support_liner);
		support_check = (CheckBox) findViewById(R.id.support_check);
		nosupport_check = (CheckBox) findViewById(R.id.nosupport_check);
		support_num = (TextView) findViewById(R.id.support_num);
		no_support_num = (TextView) findViewById(R.id.no_support_num);
		discuss_num = (TextView) findViewById(R.id.discuss_num);

		discuss_liner.setOnClickListener(this);
		support_liner.setOnClickListener(this);
		collect_liner.setOnClickListener(this);
		share_liner.setOnClickListener(this);
		fanhui_liner.setOnClickListener(this);
		no_support_liner.setOnClickListener(this);

		// The list is fetched from the network on a worker thread; the counts, the own votes and
		// then the vote listeners are set when it comes in. It is never null: it stays empty when
		// offline or when the reply is not JSON, so all three counts then show 0.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<Map<String, Object>> items = getData();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listitems = items;
						if (listitems != null && listitems.size() > 0) {
							isSup = hasOwnComment(listitems, "1");
							if (isSup) {
								support_check.setChecked(true);
							}
							isNsup = hasOwnComment(listitems, "6");
							if (isNsup) {
								nosupport_check.setChecked(true);
							}
						}
						supCnt = countComments(listitems, "1");
						nsupCnt = countComments(listitems, "6");
						discussNum = countComments(listitems, "2");
						support_num.setText(supCnt + "");
						no_support_num.setText(nsupCnt + "");
						discuss_num.setText(discussNum + "");

						// The listeners are attached only after the fetched state has been
						// applied, so the setChecked(true) calls above do not cast a vote.
						// Unchecking a box sets it back to checked and shows the already-voted
						// toast, so a vote cannot be undone here. For example, with 3 fetched
						// supports, a new vote sends type "1" and the label shows 4.
						support_check
								.setOnCheckedChangeListener(new OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(CompoundButton buttonView,
											boolean isChecked) {
										if (!isSup && isChecked) {
											support_check.setChecked(true);
											insertData("1");
											isSup = true;
											Toast.makeText(context, "点赞成功！",
													Toast.LENGTH_LONG).show();
											support_num.setText((supCnt + 1) + "");
										} else {
											support_check.setChecked(true);
											Toast.makeText(context, "您已点过赞！",
													Toast.LENGTH_LONG).show();
										}
									}
								});
						nosupport_check
								.setOnCheckedChangeListener(new OnCheckedChangeListener() {
									@Override
									public void onCheckedChanged(CompoundButton buttonView,
											boolean isChecked) {
										if (!isNsup && isChecked) {
											nosupport_check.setChecked(true);
											insertData("6");
											isNsup = true;
											no_support_num.setText((nsupCnt + 1) + "");
											Toast.makeText(context, "鄙视成功！", Toast.LENGTH_LONG)
													.show();
										} else {
											nosupport_check.setChecked(true);
											Toast.makeText(context, "您已经鄙视过啦！",
													Toast.LENGTH_LONG).show();
										}
									}
								});
					}
				});
			}
		}).start();

		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// JavaScript is switched on after each page finishes; the setting then holds for
				// later loads in this WebView.
				view.getSettings().setJavaScriptEnabled(true);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Failures inside stopLoading and clearView are swallowed so that going back in
				// history still runs.
				super.onReceivedError(view, errorCode, description, failingUrl);

				Toast.makeText(getBaseContext(), "Oh no! " + description,
						Toast.LENGTH_LONG).show();

				try {
					mWebView.stopLoading();
				} catch (Exception e) {
				}

				try {
					mWebView.clearView();
				} catch (Exception e) {
				}

				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}

			}

		});
		btn_left_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Everything in the cache folder modified before now is removed, then the screen
				// closes.
				mWebView.clearCache(true);
				mWebView.destroyDrawingCache();
				clearCacheFolder(context.getCacheDir(),
						System.currentTimeMillis());
				finish();
			}
		});
	}

	// The same titleUrl serves as the title link, the shared URL and the site URL; the image is
	// passed by URL, not as a local file.
	private void showShare(String title, String titleUrl, String text,
			String imgUrl) {
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.icon, getString(R.string.app_name));
		oks.setTitle(title);
		oks.setTitleUrl(titleUrl);
		oks.setText(text);
		oks.setImageUrl(imgUrl);
		oks.setUrl(titleUrl);
		oks.setComment("我是测试评论文本");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(titleUrl);
		// Makes ShareSDK authorize through its web page rather than an installed client app.
		oks.disableSSOWhenAuthorize();
		// 启动分享GUI
		oks.show(this);
	}

	// Every key is consumed: back with a full-screen custom view only hides that view, and any
	// other key closes the screen and clears the caches.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.inCustomView()) {
			mWebView.hideCustomView();
		} else {
			finish();
			mWebView.clearCache(true);
			mWebView.destroyDrawingCache();
			clearCacheFolder(context.getCacheDir(),
					System.currentTimeMillis());
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mWebView != null) {
			mWebView.onPause();
			pause = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mWebView != null && pause) {
			mWebView.onResume();
			pause = false;
		}
		// MyApplication.tag is reset to 0 in onCreate; if it is 1 on resume, this screen resets
		// it, sets tag2 to 1 and closes.
		if (MyApplication.tag == 1) {
			MyApplication.tag = 0;
			MyApplication.tag2 = 1;
			finish();
		}
	}

	// Recursively deletes files last modified before the given timestamp
	private int clearCacheFolder(File dir, long cutoffMillis) {
		// Children are handled before the test on the entry itself, so a directory emptied by the
		// recursion can then be deleted too; deleting a non-empty directory fails and is not
		// counted. The count covers both files and directories. A null listFiles result raises an
		// exception, which is caught and printed, and 0 is returned for that level.
		int deletedFiles = 0;
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, cutoffMillis);
					}
					if (child.lastModified() < cutoffMillis) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui_liner:
			finish();
			break;
		case R.id.discuss_liner:
			// 跳转评论页面
			Intent intent = new Intent(this, CommentActivity.class);
			// The comment screen receives only the product id and loads its own data.
			intent.putExtra("productId", pl.getProductId());
			startActivity(intent);
			break;
		case R.id.share_liner:
			// 第三方分享
			String title = pl.getProductName();
			// A fallback title and image are used when the product has none; the link shared is
			// always the product's page link.
			if (title == null) {
				title = "呆屏强势来袭";
			}
			String imageUrl = pl.getProductAdr();
			if (imageUrl == null) {
				imageUrl = "http://p4.zbjimg.com/task/2014-09/23/works/126/middle54216d7020957.jpg";
			}
			showShare(
					title,
					pl.getProductTaob(),
					"嗨！这是来自呆屏的美文分享，使用呆屏不仅可以浏览精选图文还可以锁屏赚钱啦！小伙伴们还在等什么！！！",
					imageUrl);
			break;
		default:
			break;
		}
	}

	// Sends one vote or comment of the given type for the current product, carrying the subscriber
	// id and the comment type as JSON fields.
	private void insertData(String commentType) {
		// no UCS_SUBS row yet: subscriber 0, as HttpBuss sends it
		Integer subs = DBBuss.getInstance(context).getSubscriptionId();
		int subscriptionId = subs == null ? 0 : subs;
		final JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("productId", pl.getProductId());
			jsonObject.putOpt("subscriptionId", subscriptionId);
			jsonObject.putOpt("commentType", commentType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// When offline nothing is sent, but the caller still marks the vote as cast for this
		// screen. The vote is sent on a worker thread.
		if (CommonUtils.isNetworkAvailable(context)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					CommonUtils.startLock("52", jsonObject);
				}
			}).start();
		}
	}

	// Static, so it holds the last fetched list across instances of this screen; it is written
	// only from the UI thread in onCreate.
	private static List<Map<String, Object>> listitems;

	// Runs on the worker thread and blocks on the network request. It returns an empty list when
	// offline or when the reply is null or not JSON; otherwise it returns the entries parsed by
	// CommonUtils.getList.
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> mapListJson = new ArrayList<Map<String, Object>>();
		// productId keeps its "0" default when no product was passed.
		if (pl != null) {
			productId = pl.getProductId();
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.putOpt("productId", productId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (CommonUtils.isNetworkAvailable(context)) {
			String comment = CommonUtils.startLock("51", jsonObject);
			if (comment != null && CommonUtils.isJsonFormat(comment)) {
				mapListJson = CommonUtils.getList(comment);
			}
		}
		return mapListJson;
	}

	// Whether the current subscriber already left an entry of this comment type
	private boolean hasOwnComment(List<Map<String, Object>> listLiner, String ct) {
		// no UCS_SUBS row yet: subscriber 0, as HttpBuss sends it
		Integer subs = DBBuss.getInstance(context).getSubscriptionId();
		int subscriptionId = subs == null ? 0 : subs;
		if (listLiner.size() > 0) {
			for (int i = 0; i < listLiner.size(); i++) {
				Map<String, Object> entry = listLiner.get(i);
				// Both ids are compared as strings, so a numeric 7 in the reply matches subscriber
				// 7. Both the subscriber and the type have to match: a support entry ("1") by the
				// same subscriber does not count as an oppose ("6").
				if (entry.get("subscriptionId").toString()
						.equals(String.valueOf(subscriptionId))) {
					if (entry.get("commentType").toString().equals(ct)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	// Number of entries with the given comment type
	private int countComments(List<Map<String, Object>> listLiner, String ct) {
		// Matches are collected and their total returned; for entries of types "1", "2" and "1",
		// asking for "1" gives 2. An empty list gives 0.
		List<Map<String, Object>> spList = new ArrayList<Map<String, Object>>();
		if (listLiner.size() > 0) {
			for (int i = 0; i < listLiner.size(); i++) {
				Map<String, Object> entry = listLiner.get(i);
				if (entry.get("commentType").toString().equals(ct)) {
					spList.add(entry);
				}
			}
		}
		return spList.size();
	}
}
