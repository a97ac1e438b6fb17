/*
 * Shows the detail rows of one notice and lets a user post a reply. Both actions go to
 * Constant.BJURL on a plain Thread, with the id taken from the "id" intent extra. Each worker
 * stores the parsed response in the shared bean field and posts 200 (code "1"), 201 (any other
 * code) or 400 (exception). Loading posts to handler, which rebuilds the list; sending posts to
 * handler2, which shows a dialog and calls getList again after success. The linearLayout is hidden
 * for every juese except "xs".
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.BjHuiFuAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.BjHuiFuBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NotifyBjHuifuActivity extends BaseActivity implements
		View.OnClickListener
{
	private BjHuiFuAdapter adapter;

	private List<BjHuiFuBean> list = new ArrayList<BjHuiFuBean>();

	private ListView listView;

	private ImageView imageView;

	private TextView mTitleTv, mRight;

	private Button button;

	private EditText editText;

	/**
	 * Written by the worker threads and read by the handlers on 201 to show the server's
	 * description. It always holds the most recent response, whether that came from a load or a
	 * reply.
	 */
	private HttpResponseBean bean;

	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notify_xn_hf);
		init();
		intData();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void intData()
	{
		imageView = (ImageView) findViewById(R.id.back_img);
		button = (Button) findViewById(R.id.button);
		editText = (EditText) findViewById(R.id.editText);

		button.setOnClickListener(this);
		imageView.setOnClickListener(this);
		getList();
	}

	/**
	 * Created on the thread that builds the activity, so its callbacks can touch views. The
	 * message codes are local signals: 200 means data parsed, 201 means the server returned a code
	 * other than "1", and 400 means the request or parse threw.
	 */
	Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 200:
					// Each successful load gets a new BjHuiFuAdapter over the new list. The
					// adapter is skipped when parsing left list null.
					if (list != null)
					{
						listView.setAdapter(new BjHuiFuAdapter(
								NotifyBjHuifuActivity.this, list));
					}
					break;
				case 201:
					showSimpleDialog(bean.getDescription());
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
	 * Handles reply results. On success it reloads the detail list through getList, so the posted
	 * reply is fetched along with the rest.
	 */
	Handler handler2 = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 200:
					showSimpleDialog("发送成功");
					getList();
					break;
				case 201:
					showSimpleDialog(bean.getDescription());
					break;
				case 400:
					showSimpleDialog("连接服务器失败");
					break;
				default:
					break;
			}
		};
	};

	private void getList()
	{
		Thread thread = new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				try
				{
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "bjtzDetail"));
					param.add(new BasicNameValuePair("userId",
							AppApplication.userId));
					// NotifyBjActivity puts the clicked notice's getId() into this extra. The
					// reply request sends the same value.
					param.add(new BasicNameValuePair("id", getIntent()
							.getStringExtra("id")));
					String json = HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println("json=" + json);
					bean = GsonUtil.getObject(json, HttpResponseBean.class);
					Type data_type = new TypeToken<List<BjHuiFuBean>>()
					{
					}.getType();
					// Only code "1" is treated as success. A null bean here throws, and the catch
					// sends 400 instead of 201.
					if (bean.getCode().equals("1"))
					{
						list = GsonUtil.getGson().fromJson(bean.getData(),
								data_type);
						handler.sendEmptyMessage(200);
					}
					else
					{
						handler.sendEmptyMessage(201);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(400);
				}

			}
		});
		thread.start();
	}

	private void init()
	{
		listView = (ListView) findViewById(R.id.listView);
		layout = (LinearLayout) findViewById(R.id.linearLayout);
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mTitleTv.setText("通知详情");
		mRight = (TextView) findViewById(R.id.right_img);
		// The layout is removed with GONE for any juese other than "xs". The title and list stay
		// visible.
		if (!AppApplication.juese.equals("xs"))
		{
			layout.setVisibility(View.GONE);
		}
	}

	private void initEvents()
	{

	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			case R.id.button:
				// The reply text is read from editText at send time on the worker thread. Its
				// content is not checked, so an empty string is posted as is.
				Thread thread = new Thread(new Runnable()
				{

					@Override
					public void run()
					{
						try
						{
							List<NameValuePair> param = new ArrayList<NameValuePair>();
							param.add(new BasicNameValuePair("action", "bjtzHF"));
							param.add(new BasicNameValuePair("userId",
									AppApplication.userId));
							param.add(new BasicNameValuePair("id", getIntent()
									.getStringExtra("id")));
							param.add(new BasicNameValuePair("content",
									editText.getText().toString()));
							String json = HttpUtil.HttpResquest(
									Constant.BJURL, param);
							System.out.println("回复" + json);
							bean = GsonUtil
									.getObject(json, HttpResponseBean.class);
							if (bean.getCode().equals("1"))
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
							handler2.sendEmptyMessage(400);
						}

					}
				});
				thread.start();

				break;
			case R.id.back_img:
				finish();
				break;
			default:
				break;
		}
	}
}
