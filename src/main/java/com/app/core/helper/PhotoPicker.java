/*
 * Opens a Matisse image gallery limited to one image. The choice comes back to the activity's
 * onActivityResult under requestCode.
 */
package com.app.core.helper;

import android.app.Activity;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

/**
 * 选择一张图片，结果由 Matisse.obtainResult 取出
 */
public class PhotoPicker {

    public static void openPicker(Activity activity, int requestCode) {
        Matisse.from(activity)
                .choose(MimeType.ofImage())
                .maxSelectable(1)
                .forResult(requestCode);
    }
}
