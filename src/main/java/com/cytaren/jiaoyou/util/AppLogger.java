/*
 * Writes debug log lines under a fixed tag or a given one; String.valueOf turns a null message
 * into "null".
 */
package com.cytaren.jiaoyou.util;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
