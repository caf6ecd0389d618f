/*
 * Draws a compound drawable on each side of the text at a size set per side in layout attributes,
 * instead of at the drawable's intrinsic size. The constructor reads the four drawables and eight
 * dimensions, and the overridden setCompoundDrawablesWithIntrinsicBounds sizes each drawable from
 * them. onDraw reapplies the current drawables after every draw, so the setters only store a
 * drawable and invalidate, and the change is applied during the next draw.
 */
package com.zenrovo.mt.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenrovo.mt.R;

/**
 * TextView扩展
 */

public class MtDrawableTextView extends TextView {

    /**
     * Sizes in pixels from the dt_*_width and dt_*_height attributes. A missing attribute gives 0,
     * which makes that side's drawable zero-sized.
     */
    private int topWidth;
    private int topHeight;
    private int leftWidth;
    private int leftHeight;
    private int rightWidth;
    private int rightHeight;
    private int bottomWidth;
    private int bottomHeight;
    private Drawable topDrawable;
    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;

    public MtDrawableTextView(Context context) {
        this(context, null);
    }

    public MtDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtDrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read only once, here, and the typed array is recycled right after.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MtDrawableTextView);

        topWidth = (int) a.getDimension(R.styleable.MtDrawableTextView_dt_top_width, 0);
        topHeight = (int) a.getDimension(R.styleable.MtDrawableTextView_dt_top_height, 0);
        leftWidth = (int) a.getDimension(R.styleable.MtDrawableTextView_dt_left_width, 0);
        leftHeight = (int) a.getDimension(R.styleable.MtDrawableTextView_dt_left_height, 0);
        rightWidth = (int) a.getDimension(R.styleable.MtDrawableTextView_dt_right_width, 0);
        rightHeight = (int) a.getDimension(R.styleable.MtDrawableTextView_dt_right_height, 0);
        bottomWidth = (int) a.getDimension(R.styleable.MtDrawableTextView_dt_bottom_width, 0);
        bottomHeight = (int) a.getDimension(R.styleable.MtDrawableTextView_dt_bottom_height, 0);


        topDrawable = a.getDrawable(R.styleable.MtDrawableTextView_dt_top_drawable);
        leftDrawable = a.getDrawable(R.styleable.MtDrawableTextView_dt_left_drawable);
        rightDrawable = a.getDrawable(R.styleable.MtDrawableTextView_dt_right_drawable);
        bottomDrawable = a.getDrawable(R.styleable.MtDrawableTextView_dt_bottom_drawable);
        a.recycle();

    }

    public Drawable getBottomDrawable() {
        return bottomDrawable;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public Drawable getTopDrawable() {
        return topDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Applies the stored drawables after the text is drawn, so a drawable set through a setter
        // takes effect from the draw that follows its invalidate.
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);//图片左上右下
    }

    /**
     * 下图片
     */
    public void setBottomDrawable(Drawable bottomDrawable) {
        this.bottomDrawable = bottomDrawable;
        invalidate();
    }

    /**
     * Ignores intrinsic sizes and bounds each non-null drawable from the origin to its configured
     * width and height. For example, a left drawable with dt_left_width and dt_left_height of 24px
     * gets bounds 0,0,24,24. Null sides are passed through and leave that side empty.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {

        if (left != null) {
            left.setBounds(0, 0, leftWidth, leftHeight);
        }

        if (top != null) {
            top.setBounds(0, 0, topWidth, topHeight);
        }
        if (right != null) {
            right.setBounds(0, 0, rightWidth, rightHeight);
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottomWidth, bottomHeight);
        }

        setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * 左图片
     */
    public void setLeftDrawable(Drawable left) {
        this.leftDrawable = left;
        invalidate();
    }

    /**
     * 右图片
     */
    public void setRightDrawable(Drawable right) {
        this.rightDrawable = right;
        invalidate();
    }

    /**
     * 顶部图片
     */
    public void setTopDrawable(Drawable drawable) {
        this.topDrawable = drawable;
        invalidate();
    }

}
