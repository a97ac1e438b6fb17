package com.evberia.app.weibo.view.chatbottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The chat bar's text box, into which EmoteInputView puts the chosen emoticons.
 */
public class EmoticonsEditText extends EditText {

	public EmoticonsEditText(Context context) {
		super(context);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
