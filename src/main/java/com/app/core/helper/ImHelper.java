/*
 * Helpers around the IM SDK and the chat screen. IM results are never passed back to callers:
 * failures and successes only go to AppLogger, except that sendMessage can take the caller's own
 * callback. A one-to-one conversation is identified by the other user's numeric id written as a
 * string.
 */
package com.app.core.helper;

import android.app.Activity;
import android.content.Intent;

import com.cytaren.jiaoyou.activity.ChatActivity;
import com.cytaren.jiaoyou.util.AppLogger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.HashMap;

/** IM helpers: error reports, the signed-in user's IM profile, one-to-one chats. */
public class ImHelper {

    /**
     * Only logs the code; nothing is retried and nothing is shown to the user.
     */
    public static void handleError(int code) {
        AppLogger.log("IM error code: " + code);
    }

    /** Puts the user's nickname and head image into the IM profile. */
    public static void updateUserInfo(String nickName, String headUrl) {
        // The nickname and the image go in one modifySelfProfile call, so they succeed or fail
        // together. The caller only sees the result in the log.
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

    /** Opens the one-to-one chat with the user. */
    public static void startChat(Activity activity, String nickName, int userId) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("nick_name", nickName);
        // The id goes as an int extra under "actor_id", the same key and type that
        // ActorUserInfoActivity.start uses.
        intent.putExtra("actor_id", userId);
        activity.startActivity(intent);
    }

    /** Sends a text message to the user; a null callback only logs the outcome. */
    public static void sendMessage(int userId, String text, TIMValueCallBack<TIMMessage> callback) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // The C2C conversation id is the user id in decimal; for example 1001 becomes "1001".
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, String.valueOf(userId))
                .sendMessage(message, callback != null ? callback : new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                        AppLogger.log("IM send failed. code: " + code + " errmsg: " + desc);
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {
                        AppLogger.log("IM message sent to " + userId);
                    }
                });
    }
}
