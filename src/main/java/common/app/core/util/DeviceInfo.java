/*
 * Static lookups of device facts from the Android framework: the OS release string, and the
 * Settings.Secure Android id read through the given context's ContentResolver.
 */
package common.app.core.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device's Android id. */
    public static String getDeviceNumber(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
