/*
 * Clips the ImageView's drawing to a circle centred in the view, with a radius of half the shorter
 * side. A 200×100 view, for example, draws inside a circle of radius 50 centred at (100, 50).
 */
package com.lee.privatecustom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: an ImageView drawn inside the largest circle that fits it.
 */
public class CircularImageViewX extends ImageView {

	private Path path = new Path();

	public CircularImageViewX(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The same Path is reused on every draw and reset first, so a size change takes effect on
		// the next frame.
		path.reset();
		path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
