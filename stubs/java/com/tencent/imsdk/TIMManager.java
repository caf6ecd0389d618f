// Stand-in for Tencent IM (not served): the IM session on this device; no IM server is reached.
package com.tencent.imsdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {

    private static final TIMManager instance = new TIMManager();
    private TIMSdkConfig config;
    private String loginUser = "";
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        this.config = config;
        return true;
    }

    public TIMSdkConfig getSdkConfig() {
        return config;
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        // The user signature is not checked; login always succeeds.
        loginUser = identifier;
        callback.onSuccess();
    }

    public void logout(TIMCallBack callback) {
        loginUser = "";
        callback.onSuccess();
    }

    public void addMessageListener(TIMMessageListener listener) {
        // Listeners are kept but never called, as no messages arrive here.
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }
}
