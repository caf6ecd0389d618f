package com.app.core.config;

/** Push settings and tokens shared by the push set-up and the token upload. */
public class AppConfig {
    public static String oppoAppId = "YOUR_OPPO_APP_ID";
    public static String oppoAppKey = "YOUR_OPPO_APP_KEY";
    public static String huaweiToken = "";
    public static String registerId = "";
}
