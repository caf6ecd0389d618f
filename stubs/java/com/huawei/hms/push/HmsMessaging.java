// Stand-in for Huawei HMS push (not served): keeps the auto-init setting.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {

    private static final HmsMessaging instance = new HmsMessaging();
    private boolean autoInitEnabled;

    public static HmsMessaging getInstance(Context context) {
        return instance;
    }

    /**
     * Only stored; HMS then issues tokens automatically.
     */
    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
