/*
 * Displays an image whose content Uri arrives in the launching Intent's extras under "showImgUri",
 * then lets the user save it as a setting or clear it. The OK button stores the Uri's string form
 * under DBConstants.SETTING_SMART_BG through DBBuss. The clear button overwrites the same key with
 * the string "0". Both buttons only show a toast and leave the screen open, while the back icon
 * finishes it. The uri field is the only state that onCreate hands on to onClick.
 */
package com.lee.privatecustom.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lee.privatecustom.R;
import com.lee.privatecustom.db.buss.DBBuss;
import com.lee.privatecustom.db.constant.DBConstants;

public class ShowImageActivity extends Activity implements View.OnClickListener{
    private ImageView imageView = null;
    private Button ok_but;
    private TextView mTitleTv;
    private ImageView mBackImg;
    private TextView clean_setting;
    private Context context;
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_webimage);
        this.context = this;
        imageView = (ImageView) this.findViewById(R.id.show_webimage_imageview);
        ok_but = (Button) findViewById(R.id.ok_but);
        ok_but.setOnClickListener(this);

        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTitleTv.setText("选定图片");
        mBackImg = (ImageView) findViewById(R.id.back_img);
        mBackImg.setVisibility(View.VISIBLE);
        mBackImg.setOnClickListener(this);

        clean_setting = (TextView)findViewById(R.id.clean_setting);
        clean_setting.setOnClickListener(this);

        Intent data = getIntent();
        // The key must match the one the sender puts in its Bundle; SmartLockSetting puts the
        // picked Uri under "showImgUri".
        uri = (Uri) data.getExtras().getParcelable("showImgUri");
        imageView.setImageURI(uri);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.ok_but:
                // Concatenating with an empty string gives the Uri's string form for storage; the
                // activity stays open, so the user can still clear the value afterwards.
                DBBuss.getInstance(context).setInEasyDb(DBConstants.SETTING_SMART_BG, uri+"");
                Toast.makeText(context,"设置成功！",Toast.LENGTH_LONG).show();
                break;
            case R.id.clean_setting:
                DBBuss.getInstance(context).setInEasyDb(DBConstants.SETTING_SMART_BG,"0");
                Toast.makeText(context,"取消成功！",Toast.LENGTH_LONG).show();
                break;

        }
    }

}
