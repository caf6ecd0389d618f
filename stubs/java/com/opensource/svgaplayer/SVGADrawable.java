// Stand-in for SVGAPlayer (not served): a small replacement that shows the picture at the URL as a one-frame animation.
package com.opensource.svgaplayer;

import android.graphics.drawable.BitmapDrawable;

public class SVGADrawable extends BitmapDrawable {
    private final SVGAVideoEntity videoItem;

    public SVGADrawable(SVGAVideoEntity videoItem) {
        super(videoItem.frame);
        this.videoItem = videoItem;
    }
}
