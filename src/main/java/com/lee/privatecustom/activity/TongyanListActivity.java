/*
 * Shows one post passed in the intent extra "bean" with its pictures, an optional video and a
 * paged, pull-to-refresh comment list, and lets the user add a comment. GetDataTask fetches
 * comments ten per page using the shared page counter count. A pull down or a successful comment
 * post resets count to 1 after clearing the adapter. AskData posts a comment on a plain thread and
 * reports through handler, whose success branch triggers that reload. The progress dialog opened
 * in onCreate is dismissed only when a GetDataTask finishes.
 */
package com.lee.privatecustom.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renverio.player.VideoViewBuffer1;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lee.privatecustom.R;
import com.lee.privatecustom.adapter.AskDetailCommentAdapter;
import com.lee.privatecustom.adapter.TongyanGridViewAdapter;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.DateBean;
import com.lee.privatecustom.bean.HttpResponseBean;
import com.lee.privatecustom.bean.LiaotianBean;
import com.lee.privatecustom.utils.GsonUtil;
import com.lee.privatecustom.utils.HttpUtil;
import com.lee.privatecustom.utils.StringUtil;
import com.lee.privatecustom.view.MyGridView;
import com.lidroid.xutils.BitmapUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TongyanListActivity extends Activity {
	private DateBean bean;
 MyGridView gridView;
 private ProgressDialog progressDialog;
 private PullToRefreshListView listView;
 private	BitmapUtils fb;
 private	BitmapUtils fb2;
 RelativeLayout relativeLayout;
 ImageView image;
 ImageView icon;
 TextView name;
 TextView content;
 TextView time;
 TextView goodno;
 private Button button;
	private EditText editText;
	LinearLayout layout1;
	LinearLayout layout2;
	TextView reply;
	private List<LiaotianBean> list = null;
	private AskDetailCommentAdapter adapter = null;
	private int count = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongyan_list_pinglun);
		// setCanceledOnTouchOutside below lets a touch outside close this dialog before the first
		// load ends.
		progressDialog = ProgressDialog.show(this, "提示框", "加载中,请稍候……");
		bean = (DateBean) getIntent().getSerializableExtra("bean");
		listView = (PullToRefreshListView) findViewById(R.id.listView);
	// Without a bean the header views are never bound, and GetDataTask sends a null id.
	if(bean!=null){
		relativeLayout = (RelativeLayout) findViewById(R.id.RelativeLayout);
	gridView = (MyGridView) findViewById(R.id.gridView1);
	fb = new BitmapUtils(this);
	fb2 = new BitmapUtils(this);
	name = (TextView) findViewById(R.id.name);
	
	time = (TextView) findViewById(R.id.time);
	goodno = (TextView) findViewById(R.id.goodno);
	content = (TextView) findViewById(R.id.content);
	
	image = (ImageView) findViewById(R.id.chooseImage2);
	icon = (ImageView) findViewById(R.id.imageView1);
	
	goodno.setText("点赞："+bean.getGoodNo());
	name.setText(bean.getCreater());
	content.setText(bean.getContent());
	time.setText(bean.getCreateTime());
	TongyanGridViewAdapter adapter = new TongyanGridViewAdapter(this,bean.getPicList());
	gridView.setAdapter(adapter);
	gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1,
				int position, long arg3) {

	    Intent intent = new Intent(TongyanListActivity.this,PicActivity.class);
	     intent.putExtra("bean", bean);
	     // The tapped index travels as a String extra named current, alongside the whole bean.
	     intent.putExtra("current", position+"");
		startActivity(intent);
		
		}
	});
	// A post without a video path hides the video area; otherwise its thumbnail is loaded from
	// Constant.IP plus the image path, with address_bg shown if loading fails.
	if(StringUtil.isNullOrEmpty(bean.getVideoPath())){
		relativeLayout.setVisibility(View.GONE);
	}else{
		relativeLayout.setVisibility(View.VISIBLE);
		fb.configDefaultLoadFailedImage(R.drawable.address_bg);
		fb.display(image, Constant.IP+bean.getVideoImgPath());
	relativeLayout.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(TongyanListActivity.this,VideoViewBuffer1.class);
			Bundle bundle = new Bundle();
			
			// The extra key is spelled vidioPath exactly as written; the value is the server
			// address joined to the relative path.
			bundle.putString("vidioPath", Constant.IP+bean.getVideoPath());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	});
	}
	fb2.configDefaultLoadFailedImage(R.drawable.girl);
	fb2.display(icon, Constant.IP+bean.getHeadImg());
	}
	((ImageView) findViewById(R.id.back_img))
	.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	progressDialog.setCanceledOnTouchOutside(true);
	button = (Button) findViewById(R.id.button1);
	editText = (EditText) findViewById(R.id.info);

	// BOTH enables pull down (reload from page 1) and pull up (next page).
	listView.setMode(PullToRefreshBase.Mode.BOTH);
	list = new ArrayList<LiaotianBean>();
	adapter = new AskDetailCommentAdapter(this, list);
	// The task starts before setAdapter, but onPostExecute runs on the main thread after onCreate
	// returns, so the adapter is attached by then.
	new GetDataTask().execute();
	listView.setAdapter(adapter);
	
	listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			count = 1;
			list = new ArrayList<LiaotianBean>();
			adapter.setListNull();
			new GetDataTask().execute();
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Uses count as it stands; count only advances after a successful page, so a failed
			// pull up retries the same page.
			new GetDataTask().execute();
		}
	});
	button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			final String	str=editText.getText().toString();
			// Blank or whitespace-only input is refused with a toast, while other text is sent
			// untrimmed. The field is cleared right away in both cases, before the send result is
			// known.
			if (str.trim().equals("") || str.length() == 0) {
				
				Toast.makeText(TongyanListActivity.this, "请输入内容", Toast.LENGTH_LONG).show();
			} else {
				AskData(str);

			}
			// 隐藏软键盘
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			editText.setText("");
			editText.setHint("请输入内容：");
		}
	});	
}
	/**
	 * Sends the comment with the post's id as pId on a new thread, without a progress dialog. Code
	 * "1" posts 200, any other code posts 201, and any exception, including a null bean, posts
	 * 400.
	 */
	private void AskData(final String str) {
		Thread thread	= new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<NameValuePair> param = new ArrayList<NameValuePair>();
					param.add(new BasicNameValuePair("action", "saveChildFunComment"));
					param.add(new BasicNameValuePair("userId", AppApplication.userId));
					param.add(new BasicNameValuePair("comment", str));
					param.add(new BasicNameValuePair("pId", bean.getId()));
					String json=HttpUtil.HttpResquest(Constant.BJURL, param);
					System.out.println(json);
					HttpResponseBean resData=GsonUtil.getObject(json, HttpResponseBean.class);
					if(resData.getCode().equals("1")){
						handler.sendEmptyMessage(200);
					}else{
						handler.sendEmptyMessage(201);
					}
					
				} catch (Exception e) {
					handler.sendEmptyMessage(400);
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Starts again from page 1 with the adapter cleared, the same reset as a pull
				// down.
				count = 1;
				list = new ArrayList<LiaotianBean>();
				adapter.setListNull();
				new GetDataTask().execute();
				break;
			case	201:
				Toast.makeText(TongyanListActivity.this, "发送失败", Toast.LENGTH_LONG).show();
				break;
			case	400:
				Toast.makeText(TongyanListActivity.this, "网络连接失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	private class GetDataTask extends AsyncTask<Void, Void, List<LiaotianBean>> {
		/**
		 * Kept per task instance, so onPostExecute judges the reply to its own request; it stays
		 * null if the request or the first parse throws.
		 */
		HttpResponseBean	httpResponseBean;
		@Override
		protected List<LiaotianBean> doInBackground(Void... params) {
			List<NameValuePair> param = new ArrayList<NameValuePair>();
			param.add(new BasicNameValuePair("action", "childFunDetail"));
			param.add(new BasicNameValuePair("userId", AppApplication.userId));
			param.add(new BasicNameValuePair("id", bean == null ? null : bean.getId()));
			param.add(new BasicNameValuePair("page", String.valueOf(count)));
			param.add(new BasicNameValuePair("rows", "10"));
			try {
				String json = HttpUtil.HttpResquest(Constant.BJURL, param);
				System.out.println("jsonJZKT="+json);
				Type listType = new TypeToken<List<LiaotianBean>>() {
				}.getType();
				httpResponseBean = GsonUtil.getObject(json, HttpResponseBean.class);
				// The reply data is an object; its commentList entry is turned back into JSON and
				// parsed as a LiaotianBean list.
				Map<String, Object> map = GsonUtil
							.getMap(httpResponseBean.getData());
				list = GsonUtil.getGson().fromJson(
							GsonUtil.getJson(map.get("commentList")),
							listType);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the field list, which still holds its earlier value if an exception was
			// thrown; onPostExecute uses the result only when the reply code is "1".
			return list;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(List<LiaotianBean> result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// Only a code "1" reply with a non-null list reaches the adapter and advances count:
			// after page 1 loads, count becomes 2, so the next pull up asks for page 2.
			if(httpResponseBean!=null&&httpResponseBean.getCode().equals("1")){
				if(result != null){
					adapter.setListDate(result);	
					count++;
				}
			}else{
				Toast.makeText(TongyanListActivity.this,"获取内容失败，请查看网络连接是否正常！", Toast.LENGTH_SHORT).show();
			}
			// Called on every path, so the pull indicator stops even after a failure.
			listView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
}
