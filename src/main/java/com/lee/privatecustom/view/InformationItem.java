/*
 * A LinearLayout that inflates its child layout directly into itself and shows the given key text
 * in the textView2 TextView.
 */
package com.lee.privatecustom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lee.privatecustom.R;

/**
 * 
 * @类描述：信息项，内含一个信息键
 *
 */
public class InformationItem extends LinearLayout
{
	TextView			key;

	public InformationItem(Context context, String ckey)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.infirmation_item, this, true);
		key = (TextView) findViewById(R.id.textView2);
		key.setText(ckey);
	}
}
