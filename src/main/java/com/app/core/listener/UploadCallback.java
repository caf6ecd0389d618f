/*
 * Called with no arguments when an upload ends, so it carries no result and no error.
 */
package com.app.core.listener;

/**
 * 上传完成回调
 */
public interface UploadCallback {
    void onComplete();
}
