package com.app.core.helper;

import com.cytaren.jiaoyou.util.AppLogger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;

import java.util.HashMap;

/** IM helpers: error reports and the signed-in user's IM profile. */
public class ImErrorHandler {

    public static void handleError(int code) {
        AppLogger.log("IM error code: " + code);
    }

    /** Puts the user's nickname and head image into the IM profile. */
    public static void updateUserInfo(String nickName, String headUrl) {
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Tag_Profile_IM_Nick", nickName);
        profile.put("Tag_Profile_IM_Image", headUrl);
        TIMFriendshipManager.getInstance().modifySelfProfile(profile, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                AppLogger.log("IM profile update failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                AppLogger.log("IM profile updated");
            }
        });
    }
}
