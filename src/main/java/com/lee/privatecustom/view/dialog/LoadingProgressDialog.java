/*
 * A ProgressDialog that replaces the standard look with the progresslayout layout. It starts the
 * frame animation set as the image's background and shows an optional message below it. The
 * message is given to the constructor and applied in onCreate; when none is given, the text view
 * is hidden.
 */
package com.lee.privatecustom.view.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;

/**
 * 自定义的进度条对话框
 * 
 */
public class LoadingProgressDialog extends ProgressDialog {
	
	private ImageView iv;
	AnimationDrawable animationDrawable;
	private TextView define_progress_msg;
	private String message;
	public LoadingProgressDialog(Context context) {
		super(context);
	}
	public LoadingProgressDialog(Context context, String message) {
		super(context);
		this.message = message;
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progresslayout);
        iv=(ImageView)findViewById(R.id.dialog_progress);
        // The image's background in the layout must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) iv.getBackground();  
        animationDrawable.start();
        define_progress_msg = (TextView) this.findViewById(R.id.define_progress_msg);
        // TextUtils.isEmpty is true for both null and "", so the one-argument constructor always
        // hides the message.
        if(TextUtils.isEmpty(message)){
        	define_progress_msg.setVisibility(View.GONE);
        } else {
        	define_progress_msg.setText(message);
        }
    }

    @Override
    public void show() {
    	super.show();
    }

    @Override
    protected void onStop() { 
    	// Clears any view animation on the image before the dialog stops.
    	iv.clearAnimation();
    	super.onStop();
    }
}
