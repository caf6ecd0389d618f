/*
 * All fields are static and mutable, so the token upload reads whatever the push set-up wrote
 * last. The two photo folders are fixed once, from FileUtil.tempDir, when the class is first
 * loaded.
 */
package com.app.core.config;

import com.app.core.util.FileUtil;

import java.io.File;

/** Push settings and tokens shared by the push set-up and the token upload; the photo folders. */
public class AppConfig {
    public static String oppoAppId = "YOUR_OPPO_APP_ID";
    public static String oppoAppKey = "YOUR_OPPO_APP_KEY";
    public static String huaweiToken = "";
    public static String registerId = "";
    /** Where the chosen head photo and album photos are cropped to, inside FileUtil.tempDir. */
    public static String headImageDir = FileUtil.tempDir + File.separator + "head";
    public static String avatarImageDir = FileUtil.tempDir + File.separator + "avatar";
}
