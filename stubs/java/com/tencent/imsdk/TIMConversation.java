// Stand-in for Tencent IM SDK (not served): groups and messages live on this device only.
// A message sent to a group this device has created or joined is confirmed to the sender; no
// other member exists here, so it reaches no one else (the sender's own listeners, as with the
// real service, don't get it again).
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        // Other conversation types always succeed here, with no delivery.
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer)) {
            callback.onError(10007, "not a member of group " + peer);
            return;
        }
        Object nickName = TIMFriendshipManager.getInstance().getSelfProfile().get("Tag_Profile_IM_Nick");
        msg.setSent(this, nickName == null ? "" : nickName.toString());
        callback.onSuccess(msg);
    }
}
