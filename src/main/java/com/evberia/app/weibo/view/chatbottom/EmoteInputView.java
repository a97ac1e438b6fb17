/*
 * Builds the emoticon panel as one seven-column grid of fixed emoticon strings. A tap inserts the
 * tapped string into the linked EmoticonsEditText at its selection start. Taps do nothing until
 * setEditText has supplied the text box.
 */
package com.evberia.app.weibo.view.chatbottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

/**
 * The chat bar's emoticon panel: a grid of emoticons; a tap puts one into the text box at the
 * cursor.
 */
public class EmoteInputView extends FrameLayout {
	private static final String[] EMOTES = {"😀", "😂", "😊", "😍", "😘", "😜", "😢", "😡", "👍", "👏", "🙏", "🌹", "🎉", "❤"};
	private EmoticonsEditText mEditText;

	public EmoteInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOTES));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mEditText != null) {
					// getSelectionStart returns -1 when the box has no cursor, so the start is
					// clamped to 0 and the emoticon goes in at the front.
					int start = Math.max(mEditText.getSelectionStart(), 0);
					mEditText.getText().insert(start, EMOTES[position]);
				}
			}
		});
		addView(grid);
	}

	public void setEditText(EmoticonsEditText editText) {
		mEditText = editText;
	}
}
