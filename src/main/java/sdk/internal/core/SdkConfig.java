/*
 * Holds static settings read across the SDK. getRootDir builds the resource root inside the app's
 * private files folder of the given context.
 */
package sdk.internal.core;

import android.content.Context;

import java.io.File;

/**
 * Process-wide settings of the beauty SDK.
 */
public class SdkConfig {

    /** Base URL of the effect resources; empty until the licence answer or setResUrl fills it. */
    public static String resUrl = "";

    public static boolean logEnabled;

    /** Folder holding the SDK's licence and effect resources. */
    public static String getRootDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "zenrovo";
    }
}
