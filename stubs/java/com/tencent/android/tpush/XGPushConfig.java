// Stand-in for Tencent XG/TPNS push (not served): keeps the settings it is given.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean debug;
    static boolean otherPush;
    static String oppoAppId;
    static String oppoAppKey;

    /**
     * Settings are only stored in fields that nothing reads, while the real SDK applies them.
     */
    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void setOppoPushAppId(Context context, String appId) {
        oppoAppId = appId;
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        oppoAppKey = appKey;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }
}
