// Stand-in for Tencent XG/TPNS push (not served): there is no push service here, so registration
// reports failure to the callback.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    public static void registerPush(Context context, XGIOperateCallback callback) {
        // Always fails, unlike the real registration.
        callback.onFail(null, -1, "no push service on this device");
    }
}
