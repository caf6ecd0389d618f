/*
 * Short Glide wrappers that load a URL or a Uri into an ImageView.
 */
package com.app.core.helper;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int width, int height) {
        // override makes Glide decode at this width and height in pixels instead of the view's
        // measured size.
        Glide.with(context).load(url).override(width, height).into(imageView);
    }

    public static void load(Context context, Uri uri, ImageView imageView, int width, int height) {
        Glide.with(context).load(uri).override(width, height).into(imageView);
    }
}
