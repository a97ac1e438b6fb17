/*
 * Shows a picture's comments and posts new ones through CommonUtils.startLock. getList fetches
 * with code 51 on a background thread, keeps only entries whose commentType is "2", swaps them
 * into list and signals handler, which rebuilds the adapter. Sending posts code 52 on another
 * thread. handler2 reports the outcome and, on success, clears the box and calls getList again so
 * the new comment appears.
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.CommentListViewAdapter;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论: the comments on a picture (extra "productId") and a box to add one. A comment is the
 * picture's entry of commentType "2", which WebViewActivity counts; the lock server lists them
 * ("51") and stores them ("52").
 */
public class CommentActivity extends BaseActivity implements View.OnClickListener
{
	private ListView listView;

	private EditText editText;

	/**
	 * Replaced whole by getList's thread rather than changed in place, so the adapter is given a
	 * list that has been fully built.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

	private String productId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_xn_hf);
		productId = getIntent().getStringExtra("productId");
		((TextView) findViewById(R.id.title_tv)).setText("评论");
		listView = (ListView) findViewById(R.id.listView);
		editText = (EditText) findViewById(R.id.editText);
		Button button = (Button) findViewById(R.id.button);
		ImageView imageView = (ImageView) findViewById(R.id.back_img);
		button.setOnClickListener(this);
		imageView.setOnClickListener(this);
		getList();
	}

	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 200:
				listView.setAdapter(new CommentListViewAdapter(CommentActivity.this, list));
				break;
			case 400:
				showSimpleDialog("连接服务器失败");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * A second handler keeps send results apart from load results: here 201 means the send failed,
	 * while handler uses 400 for a failed load.
	 */
	Handler handler2 = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 200:
				showToast("评论成功");
				editText.setText("");
				// The new comment shows up by fetching the list from the server again, not by
				// adding it locally.
				getList();
				break;
			case 201:
				showSimpleDialog("评论失败");
				break;
			default:
				break;
			}
		};
	};

	private void getList()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.putOpt("productId", productId);
					String json = CommonUtils.startLock("51", jsonObject);
					List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
					for (Map<String, Object> map : CommonUtils.getList(json))
					{
						// With the constant on the left, entries that lack a commentType or hold a
						// non-string value such as the number 2 are skipped instead of throwing.
						if ("2".equals(map.get("commentType")))
						{
							comments.add(map);
						}
					}
					list = comments;
					handler.sendEmptyMessage(200);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button:
			// The text is trimmed, so a box holding only spaces counts as empty and nothing is
			// sent.
			final String content = editText.getText().toString().trim();
			if (content.equals(""))
			{
				showToast("评论内容不能为空");
				return;
			}
			// The subscription id is read here on the main thread and captured for the worker;
			// when DBBuss has none, 0 is sent.
			final Integer subscriptionId = DBBuss.getInstance(this).getSubscriptionId();
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						JSONObject jsonObject = new JSONObject();
						jsonObject.putOpt("productId", productId);
						jsonObject.putOpt("subscriptionId", subscriptionId == null ? 0 : subscriptionId);
						jsonObject.putOpt("commentType", "2");
						jsonObject.putOpt("commmentContent", content);
						// Only the exact reply "success" counts; any other reply, or an exception,
						// reports failure through 201.
						if ("success".equals(CommonUtils.startLock("52", jsonObject)))
						{
							handler2.sendEmptyMessage(200);
						}
						else
						{
							handler2.sendEmptyMessage(201);
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						handler2.sendEmptyMessage(201);
					}
				}
			}).start();
			break;
		case R.id.back_img:
			finish();
			break;
		default:
			break;
		}
	}
}
