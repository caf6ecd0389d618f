// Stand-in for JPush (cn.jpush.android.api; the served AAR could not be fetched here): no push
// service runs on this device, so no registration id is issued.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static boolean started;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        started = true;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
        started = false;
    }
}
