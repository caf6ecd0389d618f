/*
 * Shrinks a bitmap so that its longer side is at most THUMB_SIZE pixels, keeping the aspect ratio.
 */
package app.module.core.util;

import android.graphics.Bitmap;

/**
 * 图片压缩
 */
public class BitmapUtil {
    private static final int THUMB_SIZE = 120;

    /**
     * 等比缩小到边长不超过 THUMB_SIZE, 用作分享缩略图
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For example, 480x240 gives scale 0.25 and a 120x60 result. A 100x80 bitmap gives scale 1
        // and is returned as the same object.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(width, height));
        if (scale >= 1f) {
            return bitmap;
        }
        // The Math.max(1, …) keeps a thin image from getting a zero side: 1200x4 scales by 0.1,
        // and 0.4 rounds to 0, so the result is 120x1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
    }
}
