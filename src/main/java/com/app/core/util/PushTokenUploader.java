/*
 * A singleton whose upload writes the two token fields from AppConfig to AppLogger, using the
 * values current at call time, or "" if they were never set.
 */
package com.app.core.util;

import com.app.core.config.AppConfig;
import com.cytaren.jiaoyou.util.AppLogger;

/** Hands the push tokens (Huawei token, Heytap register id) on for upload. */
public class PushTokenUploader {

    private static final PushTokenUploader instance = new PushTokenUploader();

    public static PushTokenUploader getInstance() {
        return instance;
    }

    public void upload() {
        AppLogger.log("push tokens: huawei=" + AppConfig.huaweiToken + " heytap=" + AppConfig.registerId);
    }
}
