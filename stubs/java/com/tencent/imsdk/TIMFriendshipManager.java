// Stand-in for Tencent IM (not served): the signed-in user's IM profile, kept on this device.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {

    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, Object> selfProfile = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    public void modifySelfProfile(HashMap<String, Object> profile, TIMCallBack callback) {
        // Merged locally and always succeeds, with no server call.
        selfProfile.putAll(profile);
        callback.onSuccess();
    }

    public Map<String, Object> getSelfProfile() {
        return selfProfile;
    }
}
