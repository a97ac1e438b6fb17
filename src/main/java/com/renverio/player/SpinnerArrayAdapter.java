package com.renverio.player;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The camera's preset positions for the player's spinner.
 */
public class SpinnerArrayAdapter extends ArrayAdapter<String> {

	public SpinnerArrayAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_spinner_item, items);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
}
