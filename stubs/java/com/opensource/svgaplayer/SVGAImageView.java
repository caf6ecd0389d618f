// Stand-in for SVGAPlayer (not served): a small replacement that shows the picture at the URL as a one-frame animation.
// startAnimation() shows the picture for a moment, stopAnimation() takes it away.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    /**
     * Fixed length here; SVGAPlayer plays the file's own frames at its frame rate.
     */
    private static final long DURATION_MS = 2000;
    private boolean animating;
    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopAnimation();
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        animating = true;
        setVisibility(VISIBLE);
        removeCallbacks(stopRunnable);
        postDelayed(stopRunnable, DURATION_MS);
    }

    public void stopAnimation() {
        animating = false;
        removeCallbacks(stopRunnable);
        setImageDrawable(null);
    }
}
