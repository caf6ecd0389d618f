/*
 * Forces its height to four thirds of the width it is offered, whatever height the parent asks
 * for.
 */
package com.cytaren.jiaoyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A FrameLayout as high as 4/3 of its width. */
public class Square4_3FrameLayout extends FrameLayout {

    public Square4_3FrameLayout(Context context) {
        super(context);
    }

    public Square4_3FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer math: a width of 300 gives an exact height of 400, and a width of 301 gives 401.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(width * 4 / 3, View.MeasureSpec.EXACTLY));
    }
}
