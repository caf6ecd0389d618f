/*
 * Keeps all values in one private preferences file, opened through the application context, so any
 * context reaches the same store. Writes use apply: reads in the same process see them at once,
 * while the disk write finishes later. The user is stored as one Gson JSON string, so changing a
 * single field means reading, editing and saving the whole record.
 */
package com.app.core.helper;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.cytaren.jiaoyou.bean.ChatUserInfo;
import com.google.gson.Gson;

/**
 * What one screen saves and the next reads: the signed-in user, the consent (channel) code, the
 * share user id and url, the VIP flags and the session key.
 */
public class UserPrefs {

    private static final String FILE = "user_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveUser(Context context, ChatUserInfo user) {
        prefs(context).edit().putString("user", new Gson().toJson(user)).apply();
    }

    /** The saved user; with none saved, a user with t_id 0 and no sex chosen. */
    public static ChatUserInfo getUser(Context context) {
        // Each call parses the JSON again and returns a new object. Changes made to that object
        // are not stored until saveUser is called.
        String json = prefs(context).getString("user", null);
        if (json != null) return new Gson().fromJson(json, ChatUserInfo.class);
        ChatUserInfo user = new ChatUserInfo();
        user.t_sex = 2;
        return user;
    }

    public static void saveGender(Context context, int sex) {
        // With no user saved, this stores the default user from getUser with the given sex, so
        // t_id 0 is written too.
        ChatUserInfo user = getUser(context);
        user.t_sex = sex;
        saveUser(context, user);
    }

    public static void saveAgreement(Context context, String code) {
        prefs(context).edit().putString("channel_code", code).apply();
    }

    public static String getChannelCode(Context context) {
        // Returns "" until saveAgreement has stored a code.
        return prefs(context).getString("channel_code", "");
    }

    public static void saveShareUserId(Context context, String shareUserId) {
        prefs(context).edit().putString("share_user_id", shareUserId).apply();
    }

    public static String getShareUserId(Context context) {
        return prefs(context).getString("share_user_id", "");
    }

    public static void saveShareUrl(Context context, String url) {
        prefs(context).edit().putString("share_url", url).apply();
    }

    public static String getShareUrl(Context context) {
        return prefs(context).getString("share_url", "");
    }

    public static void saveVipStatus(Context context, int vip, int svip) {
        // Both flags go in one edit, so they are written together.
        prefs(context).edit().putInt("t_is_vip", vip).putInt("t_is_svip", svip).apply();
    }

    public static String getStoredSessionKey() {
        // Uses the current application instead of a context parameter. Returns "" when no key is
        // stored.
        return prefs(ActivityThread.currentApplication()).getString("session_key", "");
    }

    public static void clearSessionKey() {
        prefs(ActivityThread.currentApplication()).edit().remove("session_key").apply();
    }
}
