/*
 * Installs one OkDownload instance, built from the application, as the process-wide singleton.
 */
package com.app.core.helper;

import android.app.Application;

import com.liulishuo.okdownload.OkDownload;

/** Sets up the download library the beauty resources are fetched with. */
public class ThirdPartyInitializer {

    private static final ThirdPartyInitializer instance = new ThirdPartyInitializer();

    public static ThirdPartyInitializer getInstance() {
        return instance;
    }

    /**
     * May be called more than once; later calls leave the first instance in use.
     */
    public void setup(Application app) {
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(app).build());
        } catch (IllegalArgumentException alreadySet) {
            // OkDownload keeps the first instance for the life of the process
        }
    }
}
