/*
 * Sets up the SDK. The shared HttpClient is created at most once under the class lock, even with
 * concurrent calls. The resource folders are created under the root on every call, which does no
 * harm when they already exist.
 */
package sdk.internal.core.init;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executors;

import sdk.internal.core.SdkConfig;
import sdk.internal.core.net.HttpClient;

/**
 * Prepares the SDK for use: the shared HTTP client and the resource folders.
 */
public class SdkInitializer {

    private static final String[] RESOURCE_DIRS = {"sticker", "expression", "mask", "atmosphere", "portrait", "greenscreen"};

    public static void init(Context context) {
        synchronized (HttpClient.class) {
            if (HttpClient.instance == null) {
                HttpClient.instance = new HttpClient(Executors.newSingleThreadExecutor());
            }
        }
        String root = SdkConfig.getRootDir(context);
        for (String dir : RESOURCE_DIRS) {
            new File(root, dir).mkdirs();
        }
    }
}
