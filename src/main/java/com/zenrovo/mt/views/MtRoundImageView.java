/*
 * Clips the image to a rounded rectangle whose corner size comes from the riv_radius attribute.
 * onLayout caches the view size, and onDraw rebuilds the outline from it before letting the image
 * draw inside the clip.
 */
package com.zenrovo.mt.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zenrovo.mt.R;

/**
 * ImageView help class
 * 新增圆角弧度
 */

public class MtRoundImageView extends AppCompatImageView {
    /**
     * Cached by onLayout. Both stay 0 until the first layout, so no clip is applied before then.
     */
    private float width, height;
    private Path path;
    private float radius;//arc radius

    public MtRoundImageView(Context context) {
        this(context, null);
    }

    public MtRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MtRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // use a software layer below API 18
        if (Build.VERSION.SDK_INT < 18) {
            // Canvas.clipPath is not supported with hardware acceleration before API 18.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        path = new Path();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MtRoundImageView);
        // Radius in pixels, 0 when unset; with 0 the path is a plain rectangle.
        radius = a.getDimension(R.styleable.MtRoundImageView_riv_radius, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //size check
        if (width > radius * 2 && height > radius * 2) {
            // Clips only when both sides exceed twice the radius. With radius 10 a 100 by 60 view
            // is clipped, but radius 30 against height 60 skips clipping and draws square corners.
            // Each corner is a quadratic curve through the corner point, not a true arc.
            path.reset();
            path.moveTo(radius, 0);
            path.lineTo(width - radius, 0);
            path.quadTo(width, 0, width, radius);
            path.lineTo(width, height - radius);
            path.quadTo(width, height, width - radius, height);
            path.lineTo(radius, height);
            path.quadTo(0, height, 0, height - radius);
            path.lineTo(0, radius);
            path.quadTo(0, 0, radius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are stored after layout so onDraw can build the path without measuring again.
        width = getWidth();
        height = getHeight();
    }
}
