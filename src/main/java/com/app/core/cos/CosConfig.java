/*
 * Lazily builds one COS client for the process, set to a fixed region and HTTPS. Callers reach it
 * through getInstance(context).getService().
 */
package com.app.core.cos;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;

/**
 * 腾讯云对象存储
 */
public class CosConfig {
    private static final String REGION = "ap-guangzhou";
    private static CosConfig instance;
    private final CosXmlService service;

    private CosConfig(Context context) {
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .setRegion(REGION)
                .isHttps(true)
                .builder();
        service = new CosXmlService(context, config);
    }

    public static synchronized CosConfig getInstance(Context context) {
        if (instance == null) {
            // getInstance is synchronized, so several first calls at once still create only one
            // client. The application context is stored so that the long-lived client does not
            // hold an activity.
            instance = new CosConfig(context.getApplicationContext());
        }
        return instance;
    }

    public CosXmlService getService() {
        return service;
    }
}
