/*
 * Shows short or long toasts from a string or a string resource. The overloads without a Context
 * use the current application from ActivityThread. Every toast is built on the application context
 * rather than on the context passed in.
 */
package com.cytaren.jiaoyou.util;

import android.app.ActivityThread;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String msg) {
        showToast(ActivityThread.currentApplication(), msg);
    }

    public static void showToast(int resId) {
        showToast(ActivityThread.currentApplication(), resId);
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int resId) {
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_LONG).show();
    }
}
