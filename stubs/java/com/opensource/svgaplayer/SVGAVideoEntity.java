// Stand-in for SVGAPlayer (not served): a small replacement that shows the picture at the URL as a one-frame animation.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class SVGAVideoEntity {
    final Bitmap frame;

    SVGAVideoEntity(Bitmap frame) {
        this.frame = frame;
    }
}
