package com.app.core.config;

import com.app.core.util.FileUtil;

import java.io.File;

<<<<<<< HEAD
/** Push settings and tokens shared by the push set-up and the token upload; the photo folders. */
=======
/** Push settings and tokens shared by the push set-up and the token upload. */
>>>>>>> login
public class AppConfig {
    public static String oppoAppId = "YOUR_OPPO_APP_ID";
    public static String oppoAppKey = "YOUR_OPPO_APP_KEY";
    public static String huaweiToken = "";
    public static String registerId = "";
<<<<<<< HEAD
    /** Where the chosen head photo and album photos are cropped to, inside FileUtil.tempDir. */
=======
    /** Cropped images: the header picture and the avatar. */
>>>>>>> login
    public static String headImageDir = FileUtil.tempDir + File.separator + "head";
    public static String avatarImageDir = FileUtil.tempDir + File.separator + "avatar";
}
