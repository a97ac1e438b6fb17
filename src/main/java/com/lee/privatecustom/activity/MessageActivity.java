/*
 * Hosts a single fragment picked by the "type" intent extra, which also becomes the screen title.
 * onCreate reads the extra, sets the title (falling back to "消息" when the extra is missing or
 * empty), and wires the back image to finish. It then replaces the content of R.id.fragment with
 * the fragment matching the exact type string.
 */
package com.lee.privatecustom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lee.privatecustom.R;
import com.lee.privatecustom.fragment.FoodFragment;
import com.lee.privatecustom.fragment.NewsFragment;
import com.lee.privatecustom.ui.DiaoChaFragment;
import com.lee.privatecustom.ui.OneShipinList;
import com.lee.privatecustom.ui.four.FragmentJcspList;
import com.lee.privatecustom.ui.four.FragmentPhotoList;
import com.lee.privatecustom.ui.four.FragmentTongyan;
import com.lee.privatecustom.ui.two.FragmentNotify;
import com.lee.privatecustom.ui.two.FragmentNotifyBj;
import com.lee.privatecustom.ui.two.FragmentNotifyQj;
import com.lee.privatecustom.ui.two.FragmentWorkTwo;
import com.lee.privatecustom.ui.two.FragmentZhouJiHua;
import com.lee.privatecustom.ui.two.work.TwoWorkFragment;

/**
 * 消息
 */
public class MessageActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        TextView title = (TextView) findViewById(R.id.title_tv);
        // The extra is read only once, in onCreate; a later intent does not change the fragment.
        Intent _intent = getIntent();//获取intent
        if (_intent != null) {
            type = _intent.getStringExtra("type");//获取String类型的值。 //后面是要获取的数据对应的Key字符串
        }
        if (type != null && !type.equals("")) {
            title.setText(type);
        } else {
            title.setText("消息");
        }

        final ImageView back = (ImageView) findViewById(R.id.back_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.this.finish();
            }
        });

        // A transaction is begun for every launch, but it is committed only inside a matching
        // branch. A null or unknown type commits nothing and leaves the container empty.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (null != type) {
            // Matching is exact string equality on the same text shown as the title. For example,
            // "新闻" both titles the screen and selects NewsFragment, and any spelling difference
            // falls through to no fragment.
            if (type.equals("新闻")) {
                ft.replace(R.id.fragment, new NewsFragment());
                ft.commit();
            } else if (type.equals("食谱")) {
                ft.replace(R.id.fragment, new FoodFragment());
                ft.commit();
            } else if (type.equals("调查问卷")) {
                ft.replace(R.id.fragment, new DiaoChaFragment());
                ft.commit();
            } else if (type.equals("班级通知")) {
                ft.replace(R.id.fragment, new FragmentNotifyBj());
                ft.commit();
            } else if (type.equals("周计划")) {
                ft.replace(R.id.fragment, new FragmentZhouJiHua());
                ft.commit();
            } else if (type.equals("请假")) {
                ft.replace(R.id.fragment, new FragmentNotifyQj());
                ft.commit();
            } else if (type.equals("工作审批")) {
                ft.replace(R.id.fragment, new FragmentWorkTwo());
                ft.commit();
            } else if (type.equals("工作安排")) {
                ft.replace(R.id.fragment, new TwoWorkFragment());
                ft.commit();
            } else if (type.equals("园所通知")) {
                ft.replace(R.id.fragment, new FragmentNotify());
                ft.commit();
            } else if (type.equals("照片墙")) {
                ft.replace(R.id.fragment, new FragmentPhotoList());
                ft.commit();
            } else if (type.equals("精彩视频")) {
                ft.replace(R.id.fragment, new FragmentJcspList());
                ft.commit();
            } else if (type.equals("童印")) {
                ft.replace(R.id.fragment, new OneShipinList());
                ft.commit();
            } else if (type.equals("童趣")) {
                ft.replace(R.id.fragment, new FragmentTongyan());
                ft.commit();

            }
        }
    }
    /**
     * Assigned only in onCreate and read only there; it stays null when the launching intent has
     * no "type".
     */
    private String type;

}
