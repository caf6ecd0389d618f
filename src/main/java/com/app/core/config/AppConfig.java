package com.app.core.config;

import com.app.core.util.FileUtil;

import java.io.File;

/** Push settings and tokens shared by the push set-up and the token upload. */
public class AppConfig {
    public static String oppoAppId = "YOUR_OPPO_APP_ID";
    public static String oppoAppKey = "YOUR_OPPO_APP_KEY";
    public static String huaweiToken = "";
    public static String registerId = "";
    /** Cropped images: the header picture and the avatar. */
    public static String headImageDir = FileUtil.tempDir + File.separator + "head";
    public static String avatarImageDir = FileUtil.tempDir + File.separator + "avatar";
}
