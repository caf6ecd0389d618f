/*
 * Gives Glide a corner-rounding transformation whose identity is its pixel radius. Two instances
 * with the same radius compare equal, hash alike and write the same disk cache key, so Glide can
 * reuse cached results across them.
 */
package lib.common.core.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Rounds an image's corners by a radius given in dp. */
public class RoundCornerTransformation extends BitmapTransformation {
    private static final String ID = "lib.common.core.transform.RoundCornerTransformation";
    private final int radius;

    public RoundCornerTransformation(int radiusDp) {
        // Converted once with the system display density: 8 dp at density 2.0 becomes 16 px.
        radius = Math.round(radiusDp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransformation && ((RoundCornerTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Putting the radius into the key keeps differently rounded copies of one image apart in
        // the disk cache.
        messageDigest.update((ID + radius).getBytes(CHARSET));
    }
}
