// Stand-in for Heytap (OPPO) push (not served): there is no push service here, so registration
// answers with a failure code and no register id.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    private static boolean initialized;

    public static void init(Context context, boolean debug) {
        initialized = true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (!initialized) throw new IllegalStateException("init first");
        callback.onRegister(-1, null);
    }

    /**
     * Empty here; Heytap's call asks the user to allow notifications.
     */
    public static void requestNotificationPermission() {
    }
}
