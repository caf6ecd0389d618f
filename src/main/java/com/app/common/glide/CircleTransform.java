/*
 * A Glide transformation that crops bitmaps to a circle using TransformationUtils.circleCrop. All
 * instances are equal to one another and share one hash and one disk-cache key taken from ID.
 * Glide therefore treats any two of them as the same transform for both memory and disk caching.
 */
package com.app.common.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Crops an image to a circle. */
public class CircleTransform extends BitmapTransformation {
    /**
     * This string is the disk-cache key. If it changes, cached circle crops from earlier keys are
     * no longer found and get made again.
     */
    private static final String ID = "com.app.common.glide.CircleTransform";

    public CircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the type, which matches hashCode using the fixed ID.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // CHARSET is the UTF-8 constant that Glide's Key interface supplies.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
