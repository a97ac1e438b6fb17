/*
 * Renders chat messages as list rows, picking one of four layouts (text or media, left or right)
 * from the sender and the content type of each message. Head images load through fb, and picture
 * messages load through fb2 from Constant.IP2 plus the file path. File messages show an audio
 * icon. Tapping it wraps the message id and its Constant.IP URL in a BaseAttachBean and passes it
 * to startDownLoadMp3. That method downloads the file into the local download directory and hands
 * it to the hosting MainActivity to play. The message list is held by reference and grows through
 * setListDate.
 */
package com.lee.privatecustom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberia.app.weibo.view.selectpic.UriUtil;
import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.MainActivity;
import com.lee.privatecustom.app.Constant;
import com.lee.privatecustom.bean.BaseAttachBean;
import com.lee.privatecustom.bean.LiaotianBean;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewHolder")
public class LiaotianAdapter extends BaseAdapter{
	/**
	 * Groups the views found for one row. getView fills a new holder on each call and keeps it
	 * only for the length of that call.
	 */
	class ViewHolder {
		ImageView iv_icon;
		ImageView iv_img;
		TextView tv_name;
		TextView tv_content;
		TextView tv_time;
	}

	private Context mContext;  
    private List<LiaotianBean>  list = null; 
    private BitmapUtils fb;
	private BitmapUtils fb2;

	public LiaotianAdapter(Context context, List<LiaotianBean> list2) {
		mContext = context;
		list = list2;
		fb=new BitmapUtils(context);
		fb2=new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// The mapping below always yields a type from 1 to 6, and every one of those cases assigns
		// view, so a non-null row is returned.
		View view = null;
		ViewHolder holder = null;
		// getType and getContentType must not be null, because equals is called on both of them.
		final LiaotianBean bean = list.get(position);
		// Odd types are the other party's messages in left layouts, and even types are the user's
		// own in right layouts: 1/2 text, 3/4 file, 5/6 image. Any other content type shows as text.
		int  type=0;
		if (bean.getType().equals("2")) {//自己
			if (bean.getContentType().equals("1")) {//文字
				type=2;
			}else if (bean.getContentType().equals("2")) {//文件
				type=4;
			}else if (bean.getContentType().equals("3")) {//图片
				type=6;
			}else {
				type=2;
			}
		}else {//对方
			if (bean.getContentType().equals("1")) {//文字
				type=1;
			}else if (bean.getContentType().equals("2")) {//文件
				type=3;
			}else if (bean.getContentType().equals("3")) {//图片
				type=5;
			}else {
				type=1;
			}
		}
		switch (type) {
		case 1:
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.chatting_item_msg_text_left, null);
			holder.iv_icon =(ImageView) view.findViewById(R.id.iv_userhead);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_username);
			holder.tv_content = (TextView) view.findViewById(R.id.tv_chatcontent);
			holder.tv_name.setText(bean.getUser());
			holder.tv_content.setText(bean.getContent());
			holder.tv_time=(TextView) view.findViewById(R.id.tv_sendtime);
			holder.tv_time.setText(bean.getCreateTime());
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(holder.iv_icon,bean.getHeadImg());
			break;
		case 2:
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.chatting_item_msg_text_right, null);
			holder.iv_icon = (ImageView) view.findViewById(R.id.iv_userhead);
			holder.tv_name = (TextView) view.findViewById(R.id.tv_username);
			holder.tv_content=(TextView) view.findViewById(R.id.tv_chatcontent);
			holder.tv_name.setText(bean.getUser());
			holder.tv_time=(TextView) view.findViewById(R.id.tv_sendtime);
			holder.tv_time.setText(bean.getCreateTime());
			holder.tv_content.setText(bean.getContent());
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(holder.iv_icon,bean.getHeadImg());
			break;
		// File messages reuse the image layouts but show the audio icon as a background. The tap
		// handler captures the final bean, so each row downloads its own message's file.
		case 3://音频
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.chatting_item_msg_img_left, null);
			holder.iv_icon = (ImageView) view.findViewById(R.id.ImageView01);
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(holder.iv_icon,bean.getHeadImg());
			holder.tv_name = (TextView) view.findViewById(R.id.tv_username);
			holder.iv_img = (ImageView) view.findViewById(R.id.html_image);
			holder.tv_name.setText(bean.getUser());
			holder.tv_time=(TextView) view.findViewById(R.id.tv_sendtime);
			holder.tv_time.setText(bean.getCreateTime());
			holder.iv_img.setBackgroundResource(R.drawable.ic_audio);
			holder.iv_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The message id is used as the attachment name. The local-path field first
					// holds the remote URL, and startDownLoadMp3 replaces it with the downloaded
					// file's path.
					BaseAttachBean  attachBean=new BaseAttachBean();
					attachBean.setAttachName(bean.getId());
					attachBean.setAttachLocalPath(Constant.IP+bean.getFilePath());
					startDownLoadMp3(attachBean);
				}
			});
			break;
		case 4://音频 自己
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.chatting_item_msg_img_right, null);
			holder.iv_icon =(ImageView) view.findViewById(R.id.iv_userhead);
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(holder.iv_icon,bean.getHeadImg());
			holder.tv_time=(TextView) view.findViewById(R.id.tv_sendtime);
			holder.tv_time.setText(bean.getCreateTime());
			holder.tv_name = (TextView) view.findViewById(R.id.tv_username);
			holder.iv_img=(ImageView) view.findViewById(R.id.html_image);
			holder.iv_img.setBackgroundResource(R.drawable.ic_audio);
			holder.tv_name.setText(bean.getUser());
			holder.iv_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					BaseAttachBean  attachBean=new BaseAttachBean();
					attachBean.setAttachName(bean.getId());
					attachBean.setAttachLocalPath(Constant.IP+bean.getFilePath());
					startDownLoadMp3(attachBean);
				}
			});
			break;
		case 5://图片  对方
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.chatting_item_msg_img_left, null);
			holder.iv_icon = (ImageView) view.findViewById(R.id.ImageView01);
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(holder.iv_icon,bean.getHeadImg());
			holder.tv_time=(TextView) view.findViewById(R.id.tv_sendtime);
			holder.tv_time.setText(bean.getCreateTime());
			holder.tv_name = (TextView) view.findViewById(R.id.tv_username);
			holder.iv_img =(ImageView) view.findViewById(R.id.html_image);
			holder.tv_name.setText(bean.getUser());
			// fb2 loads the message picture and falls back to pngfile. The head image goes through
			// fb, which falls back to girl.
			fb2.configDefaultLoadFailedImage(R.drawable.pngfile);
			fb2.display(holder.iv_img, Constant.IP2+bean.getFilePath());
			break;
		case 6://图片 自己
			holder = new ViewHolder();
			view = View.inflate(mContext, R.layout.chatting_item_msg_img_right, null);
			holder.iv_icon = (ImageView) view.findViewById(R.id.iv_userhead);
			holder.tv_name=(TextView) view.findViewById(R.id.tv_username);
			holder.iv_img = (ImageView) view.findViewById(R.id.html_image);
			holder.tv_time=(TextView) view.findViewById(R.id.tv_sendtime);
			holder.tv_time.setText(bean.getCreateTime());
			holder.tv_name.setText(bean.getUser());
			fb.configDefaultLoadFailedImage(R.drawable.girl);
			fb.display(holder.iv_icon,bean.getHeadImg());
			fb2.configDefaultLoadFailedImage(R.drawable.pngfile);
			fb2.display(holder.iv_img, Constant.IP2+bean.getFilePath());
			break;
		}
		return view;
	}
	/*
	 * 下载mp3文件
	 */
	protected void startDownLoadMp3(final BaseAttachBean object) {
		// A new HttpUtils is made for each download, so every tap starts its own request.
		HttpUtils http = new HttpUtils();
		// Takes the text after the last slash as the local file name, so ".../up/a.mp3" gives
		// "a.mp3". A URL with no slash gives lastIndexOf -1, plus 1 is 0, and the whole string is
		// used.
		final String tmpName = object.getAttachLocalPath().substring(
				object.getAttachLocalPath().lastIndexOf("/") + 1,
				object.getAttachLocalPath().length());
		// The file is saved in the download directory under tmpName, so two URLs ending in the
		// same name go to the same local path.
		http.download(object.getAttachLocalPath(),
				UriUtil.getLocalStorageDir("",UriUtil.LocalDirType.DOWNLOAD)+tmpName, true, true,new RequestCallBack<File>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
					}
					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						// The context given to the constructor must be a MainActivity, because it
						// is cast before playback starts.
						object.setAttachLocalPath(UriUtil.getLocalStorageDir("",UriUtil.LocalDirType.DOWNLOAD)+tmpName);
						((MainActivity)mContext).startPlayAudio(object);
					}
					@Override
					public void onFailure(HttpException arg0, String msg) {
						// Only this exact failure message leads to playback of the file already on
						// disk. Every other failure ends silently, and nothing is played.
						if(msg.equals("maybe the file has downloaded completely")){
							object.setAttachLocalPath(UriUtil.getLocalStorageDir("",UriUtil.LocalDirType.DOWNLOAD)+tmpName);
							((MainActivity)mContext).startPlayAudio(object);
						}	
					}
				});
	}	
	@Override
	public LiaotianBean getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	/**
	 * Adds the new messages after the existing ones and redraws, so older messages stay at the
	 * top.
	 */
	public void setListDate(List<LiaotianBean> list2) {
		list.addAll(list2);   
		System.out.println("setListDate=" + list.size());
		this.notifyDataSetChanged();   
	}
	public void setListNull() {
		// Points the adapter at a new empty list without redrawing. The caller's original list
		// stays as it was.
		list=new ArrayList<LiaotianBean>();
	}
}
