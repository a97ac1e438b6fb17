/*
 * Draws an icon bitmap centred horizontally at the button's top edge, then shifts the button's own
 * text down beneath it. The constructor loads the icon from an "icon" attribute in a custom
 * namespace, falling back to a default drawable. Either setIcon overload swaps the bitmap and
 * requests a redraw.
 */
package com.fenbetec;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

import com.lee.privatecustom.R;

public class ImageTextButton extends Button {
	
	private Bitmap bitmap;
	private final String namespace = "http://www.javaeye.com/custom";
	private int resourceId = 0;
	
	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setClickable(true);
		resourceId = attrs.getAttributeResourceValue(namespace, "icon", R.drawable.icon);
		this.bitmap = BitmapFactory.decodeResource(getResources(), this.resourceId);
		this.setTextSize(12.0f);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		// Subtraction binds tighter than the shift, so this is (width - bitmapWidth) / 2; for
		// example, width 100 and bitmap 40 give 30.
		int offsetX = (this.getMeasuredWidth() - this.bitmap.getWidth() >> 1);
		int offsetY = 0;
		canvas.drawBitmap(bitmap, offsetX, offsetY, null);

		int textSize = (int) this.getTextSize();
		int offsetM = (this.getMeasuredHeight() >> 1) - textSize;

		canvas.translate(0, offsetM);
		super.onDraw(canvas);
	}
	
    public void setIcon(Bitmap bitmap){
        this.bitmap=bitmap;
        this.invalidate();
    }
    
    public void setIcon(int resourceId){
        this.bitmap=BitmapFactory.decodeResource(getResources(), resourceId);
        this.invalidate();
    }


}
