/*
 * Draws a slide-to-lock control. Touching the slider icon swaps it for one or two target icons,
 * and an enlarged drag bitmap is drawn under the finger from onDraw. onTouchEvent updates
 * mLastMoveX on every event, and invalidateDragImg reads it on redraw. While dragging,
 * autoNearGoal highlights whichever target the finger reaches. On release, handleActionUpEvent
 * sends MSG_LOCK_SUCESS (right target) or MSG_LOCK_OPEN (left target) to the handler given through
 * setMainHandler; otherwise resetViewState restores the idle look.
 */
package com.lee.privatecustom.smartlock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lee.privatecustom.R;
import com.lee.privatecustom.utils.DensityUtil;

public class SliderRelativeLayout extends RelativeLayout
{
    private static String TAG = SliderRelativeLayout.class.getSimpleName();

    private ImageView tv_slider_icon = null;

    private ImageView tv_left_icon;

    private ImageView tv_right_icon;

    private Bitmap dragBitmap = null;

    int drawXCor; 
    int drawYCor;

    int drawXCor_left;
    int drawYCor_left;

    /**
     * Cast from the constructor context; supplies ishasContent, resources and the vibrator
     * service.
     */
    private MainActivitySmartLock mContext = null;

    private Handler mainHandler = null;

    /**
     * X in px of the drag bitmap's left edge; 10000 parks it far to the right, so nothing shows
     * until a touch moves it.
     */
    private int mLastMoveX = 10000;
    /**
     * Set by setDeepColor; afterwards highlights and resets pick the _deep drawables.
     */
    private boolean deep = false;

    /**
     * Read once at construction; when false, the left target is never shown or hit-tested, so only
     * the right outcome can happen.
     */
    private boolean ishasContent;

    public SliderRelativeLayout(Context context)
    {
        super(context);
        // Each constructor casts the context, so the view can only be built inside
        // MainActivitySmartLock; any other context throws ClassCastException here.
        mContext = (MainActivitySmartLock) context;
        ishasContent = mContext.isIshasContent();
        initDragBitmap();
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs, 100);
        mContext = (MainActivitySmartLock) context;
        ishasContent = mContext.isIshasContent();
        initDragBitmap();
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = (MainActivitySmartLock) context;
        ishasContent = mContext.isIshasContent();
        initDragBitmap();
    }

    /**
     * Scales the pressed slider image to the size DensityUtil.dip2px gives for 40 on each axis
     * separately, so the resource's aspect ratio is not kept. The null check means only the first
     * call decodes anything.
     */
    private void initDragBitmap()
    {
        if (dragBitmap == null)
        {
            Bitmap bitmap_slider = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.getup_slider_ico_pressed);
            int w = bitmap_slider.getWidth();
            int h = bitmap_slider.getHeight();
            float scaleWidth = ((float) DensityUtil.dip2px(mContext, 40)) / w;
            float scaleHeight = ((float) DensityUtil.dip2px(mContext, 40)) / h;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            dragBitmap = Bitmap.createBitmap(bitmap_slider, 0, 0, w, h, matrix, true);
        }
    }

    /**
     * Replaces dragBitmap with the deep variant, scaled exactly as in initDragBitmap.
     */
    private void initDeepDragBitmap()
    {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.getup_slider_ico_pressed_deep);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scaleWidth = ((float) DensityUtil.dip2px(mContext, 40)) / w;
        float scaleHeight = ((float) DensityUtil.dip2px(mContext, 40)) / h;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        dragBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        
        Bitmap bitmap_earth_deep = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lock_earth_deep);
        w = bitmap_earth_deep.getWidth();
        h = bitmap_earth_deep.getHeight();
        scaleWidth = ((float) DensityUtil.dip2px(mContext, 40)) / w;
        scaleHeight = ((float) DensityUtil.dip2px(mContext, 40)) / h;
        matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The three children are looked up once after inflation; every touch handler and
        // setDeepColor dereference them, so the inflated layout must contain these ids.
        tv_slider_icon = (ImageView) findViewById(R.id.slider_icon);
        tv_left_icon = (ImageView) findViewById(R.id.left_finish_ico);
        tv_right_icon = (ImageView) findViewById(R.id.right_finish_ico);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean retValue = true;

        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.i(TAG, "onTouchEvent X is " + x + " Y is " + y);

        // Centres the bitmap on the finger for every event; for example, x 300 with a 120 px
        // bitmap gives 240.
        mLastMoveX = (x - dragBitmap.getWidth() / 2);
        
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Returning false when the press misses the slider icon means this view receives
                // no further events of that gesture.
                retValue = handleActionDownEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // The redraw is queued before the hit test, so a hit can still move mLastMoveX
                // before the frame is drawn.
                this.invalidate();
                autoNearGoal(event);
                break;
            case MotionEvent.ACTION_UP:
                handleActionUpEvent(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never sends a message; it only restores the idle state.
                resetViewState();
                break;
            default:
                retValue = super.onTouchEvent(event);
                break;
        }

        return retValue;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        invalidateDragImg(canvas);
    }

    /**
     * Live feedback while dragging: it applies the same edge tests as handleActionUpEvent but only
     * changes target backgrounds, sending nothing.
     */
    private void autoNearGoal(MotionEvent event)
    {
        int currX = (int) event.getX();
        Log.e(TAG, "autoNearGoal : x -->" + currX + "   getRight() " + this.getRight());

        boolean isSucessRight = false;
        boolean isSuccessLeft = false;
        // Hit when the slider's right half reaches the right icon; with a slider 80 wide and a
        // right icon whose left is 600, currX 560 gives 600 ≥ 600.
        if (currX + tv_slider_icon.getWidth() / 2 >= tv_right_icon.getLeft())
        {
            isSucessRight = true;
        }

        if (ishasContent && currX - tv_slider_icon.getWidth() / 2 <= tv_left_icon.getRight())
        {
            isSuccessLeft = true;
        }

        if (isSucessRight || isSuccessLeft)
        {
            if (isSucessRight)
            {
                mLastMoveX = tv_right_icon.getLeft();

                if (deep)
                {
                    tv_right_icon.setBackgroundResource(R.drawable.lock_lock_press_deep);
                }
                else
                {
                    tv_right_icon.setBackgroundResource(R.drawable.lock_lock_press);
                }
            }

            if (isSuccessLeft && ishasContent)
            {
                mLastMoveX =  tv_left_icon.getLeft();
                if (deep)
                {
                    tv_left_icon.setBackgroundResource(R.drawable.lock_earth_press_deep);
                }
                else
                {
                    tv_left_icon.setBackgroundResource(R.drawable.lock_earth_press);
                }
            }

          
            // Moves the drag bitmap far past the right edge, so it is hidden while a target is
            // highlighted.
            mLastMoveX =1000 * 100;
            this.invalidate();

            
        }
        else
        {
            
            // Away from both targets, both icons return to their normal or deep backgrounds.
            if (deep)
            {
                tv_left_icon.setBackgroundResource(R.drawable.lock_earth_deep);
                tv_right_icon.setBackgroundResource(R.drawable.lock_lock_deep);
            }
            else
            {
                tv_left_icon.setBackgroundResource(R.drawable.lock_earth);
                tv_right_icon.setBackgroundResource(R.drawable.lock_lock);
            }

        }
    }

    private void invalidateDragImg(Canvas canvas)
    {
        drawXCor = mLastMoveX;
        // Centres the bitmap vertically; a height of 200 with a 120 px bitmap gives 40.
        drawYCor = (this.getHeight() - dragBitmap.getHeight()) / 2;

        Log.e(TAG, "dragBitmap width-->" + dragBitmap.getWidth() + "  invalidateDragImg drawXCor--> " + drawXCor + " and drawYCor-->" + drawYCor);
        canvas.drawBitmap(dragBitmap, drawXCor, drawYCor, null);
    }

    private boolean handleActionDownEvent(MotionEvent event)
    {
        boolean retValue;
        // Uses the icon's bounds in this layout's coordinates, which match the event coordinates
        // this view receives.
        Rect mRect = new Rect(tv_slider_icon.getLeft(), tv_slider_icon.getTop(),
                tv_slider_icon.getRight(), tv_slider_icon.getBottom());
        retValue = mRect.contains((int) event.getX(), (int) event.getY());
        if (retValue)
        {
            tv_slider_icon.setVisibility(View.INVISIBLE);
            tv_right_icon.setVisibility(View.VISIBLE);
            if (ishasContent)
            {
                tv_left_icon.setVisibility(View.VISIBLE);
            }
        }
        return retValue;
    }

    /**
     * A right hit wins when both tests pass. Every branch calls resetViewState, so the control is
     * idle again before the message is handled.
     */
    private void handleActionUpEvent(MotionEvent event)
    {
        int currX = (int) event.getX();

        Log.e(TAG, "handleActionUpEvent : x -->" + currX + "   getRight() " + this.getRight());

        boolean isSucessRight = false;
        boolean isSuccessLeft = false;
        if (currX + tv_slider_icon.getWidth() / 2 >= tv_right_icon.getLeft())
        {
            isSucessRight = true;
        }

        if (ishasContent && currX - tv_slider_icon.getWidth() / 2 <= tv_left_icon.getRight())
        {
            isSuccessLeft = true;
        }

        if (isSucessRight || isSuccessLeft)
        {
            if (isSucessRight)
            {
                resetViewState();
                vibrate();
                // mainHandler must have been set through setMainHandler before any release over a
                // target.
                mainHandler.obtainMessage(MainActivitySmartLock.MSG_LOCK_SUCESS).sendToTarget();
            }
            else
            {
                resetViewState();
                vibrate();
                mainHandler.obtainMessage(MainActivitySmartLock.MSG_LOCK_OPEN).sendToTarget();
            }
        }
        else
        {
            resetViewState();
        }
    }

    private void resetViewState()
    {
        mLastMoveX = 10000;
        tv_slider_icon.setVisibility(View.VISIBLE);
        tv_left_icon.setVisibility(View.INVISIBLE);
        tv_right_icon.setVisibility(View.INVISIBLE);
        this.invalidate();
    }

    /**
     * Call only after inflation, since it touches all three icons; the deep flag then governs
     * later background changes.
     */
    public void setDeepColor()
    {
        tv_left_icon.setBackgroundResource(R.drawable.lock_earth_deep);
        tv_slider_icon.setBackgroundResource(R.drawable.lock_middle_deep);
        tv_right_icon.setBackgroundResource(R.drawable.lock_lock_deep);
        initDeepDragBitmap();
        deep = true;
    }

    /**
     * 震动
     */
    @SuppressWarnings("deprecation")
    private void vibrate()
    {
        Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(200);// 震动200ms
    }

    /**
     * Receives the lock and open messages sent on a successful release.
     */
    public void setMainHandler(Handler mainHandler)
    {
        this.mainHandler = mainHandler;
    }

}
