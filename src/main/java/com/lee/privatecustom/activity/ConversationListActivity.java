/*
 * Only sets the conversation_list layout as its content; any behaviour comes from what that layout
 * declares.
 */
package com.lee.privatecustom.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lee.privatecustom.R;

public class ConversationListActivity  extends FragmentActivity {

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.conversation_list);
	  
	
	}
	
}
