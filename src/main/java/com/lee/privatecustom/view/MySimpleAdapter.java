/*
 * Builds each list row from SimpleAdapter's data and adds click handling. That handling uses a
 * parallel list, dataTra, whose map at the same position holds AFile objects under
 * "content_image1" and "content_image2". Tapping an image calls openUC, which opens the item's
 * link in WebViewActivity, or its full picture in ShowHomeImageActivity when there is no link.
 * Each image has a toggle that sets its AFile to COLLECT or DUSTBIN, both in the database through
 * DBBuss and on the in-memory object. The second image, its container and its toggle handler
 * appear only when the row has a second AFile.
 */
package com.lee.privatecustom.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lee.privatecustom.R;
import com.lee.privatecustom.activity.ShowHomeImageActivity;
import com.lee.privatecustom.db.bean.AFile;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.utils.FileUtils;
import com.lee.privatecustom.utils.JSONUtils;
import com.lee.privatecustom.utils.StringUtils;
import com.lee.privatecustom.webview.WebViewActivity;
import com.zenvevan.bean.ProductLabel;
import com.zenvevan.constant.AfileStatusEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySimpleAdapter extends SimpleAdapter {

	private Context context;
	/**
	 * Must have an entry at every position the adapter shows; "content_image1" must hold an AFile,
	 * while "content_image2" may be null.
	 */
	private List<HashMap<String,Object>> dataTra;
	
	public MySimpleAdapter(Context context,List<? extends Map<String, ?>> data,int resource, String[] from,
			int[] to,List<HashMap<String,Object>> dataTra) {
		super(context,data,resource,from,to);
        this.context = context;
        this.dataTra = dataTra;
    }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // super.getView fills the row from data through from/to and may reuse convertView, so
        // every listener below is set again on each bind for the current position.
        final View view = super.getView(position, convertView, parent);
        ImageView item_image1 = (ImageView)view.findViewById(R.id.content_image1);
        item_image1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The AFile is looked up when the click happens, not when the row is bound.
				final AFile aFile = (AFile) dataTra.get(position).get("content_image1");
				openUC(aFile);
			}
		});
        ImageView item_image2 = (ImageView)view.findViewById(R.id.content_image2);
        item_image2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final AFile aFile = (AFile) dataTra.get(position).get("content_image2");
				// A row may have no second item; the same null case hides the image further down.
				if(aFile != null){
					openUC(aFile);
				}
			}
		});
        
        //首页收藏
        final ToggleButton home_love1 = (ToggleButton) view.findViewById(R.id.home_love1);
        // Unlike the second item, this one is used without a null check, so every row needs a
        // first AFile.
        final AFile aFile1 = (AFile) dataTra.get(position).get("content_image1");
        // Both branches set the checked state, because a reused view would otherwise keep the
        // previous row's toggle state.
        if(aFile1.getStatus()==AfileStatusEnum.COLLECT.getStatus()){ 
        	home_love1.setChecked(true); 
        }else{ 
        	home_love1.setChecked(false); 
        	} 
        
        home_love1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// The ToggleButton has already flipped by the time onClick runs, so isChecked
            	// reports the new state.
            	if(home_love1.isChecked()){ 
            		DBBuss.getInstance(context).updateAfileStatus(aFile1.getId(), AfileStatusEnum.COLLECT);
            		// Keeping the in-memory AFile in step with the database makes a later rebind
            		// of this row show the new state without reloading.
            		aFile1.setStatus(AfileStatusEnum.COLLECT.getStatus());
            		Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
            	}else{ 
            		DBBuss.getInstance(context).updateAfileStatus(aFile1.getId(), AfileStatusEnum.DUSTBIN);
            		aFile1.setStatus(AfileStatusEnum.DUSTBIN.getStatus());
            		Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
            	} 
              }

        });
        
        final ToggleButton home_love2 = (ToggleButton) view.findViewById(R.id.home_love2);
        final AFile aFile2 = (AFile) dataTra.get(position).get("content_image2");
        LinearLayout rl = (LinearLayout) view.findViewById(R.id.item_bg_2);
        if(aFile2!=null){
        	item_image2.setVisibility(View.VISIBLE);
        	rl.setVisibility(View.VISIBLE);
        	if(aFile2.getStatus()==AfileStatusEnum.COLLECT.getStatus()){ 
            	home_love2.setChecked(true); 
            }else{ 
            	home_love2.setChecked(false); 
            } 
        	home_love2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                	if(home_love2.isChecked()){ 
                		DBBuss.getInstance(context).updateAfileStatus(aFile2.getId(), AfileStatusEnum.COLLECT);
                		aFile2.setStatus(AfileStatusEnum.COLLECT.getStatus());
                		Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                	}else{ 
                		DBBuss.getInstance(context).updateAfileStatus(aFile2.getId(), AfileStatusEnum.DUSTBIN);
                		aFile2.setStatus(AfileStatusEnum.DUSTBIN.getStatus());
                		Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
                	} 
                  }

            });
        }else{
        	// GONE, unlike INVISIBLE, also frees the space of the missing second item.
        	item_image2.setVisibility(View.GONE);
        	rl.setVisibility(View.GONE);
        }
		return view;
    }
	/**
	 * 有链接时用webView打开，否则显示大图
	 */
	private void openUC(AFile aFile){
		// An empty uri at the end means show the picture instead of a page.
		String uri = "";
		Bundle bundle = new Bundle();
		if(aFile != null){
			bundle.putString("content", aFile.getContent());
			if(!StringUtils.isBlank(aFile.getDetailLoadPath())){
				uri = aFile.getDetailLoadPath();
			}else{
				uri = JSONUtils.fromJson(aFile.getContent(), ProductLabel.class).getProductTaob();
				if(!StringUtils.isBlank(uri) && !uri.startsWith("http")){
					uri = "http://" + uri ;
				}
			}
		}
		if(StringUtils.isBlank(uri)){
			Intent intent = new Intent(context,ShowHomeImageActivity.class);
			// The image Uri comes from FileUtils' path for the product id and is passed as the
			// "showImgUri" extra.
			intent.putExtra("showImgUri", Uri.parse(FileUtils.getImagePath(aFile.getProductId())));
			context.startActivity(intent);
		}else{
			// WebViewActivity receives the link as "urlToOpen" along with the "content" string put
			// into the same bundle.
			bundle.putString("urlToOpen", uri);
			Intent intent = new Intent(context,WebViewActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}
}
