// Stand-in for Walle's APK channel reader (not served): the channel is written into an installed
// APK's signing block; no such APK is installed here, so no channel is found.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
