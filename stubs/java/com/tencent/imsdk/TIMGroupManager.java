// Stand-in for Tencent IM SDK (not served): groups and messages live on this device only.
// Creating, joining and quitting a group always succeed; the groups joined are kept.
package com.tencent.imsdk;

import java.util.HashSet;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    private final Set<String> groups = new HashSet<>();

    public static class CreateGroupParam {
        private final String type;
        private final String name;
        private String groupId;

        public CreateGroupParam(String type, String name) {
            this.type = type;
            this.name = name;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }
    }

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public synchronized void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        // Without a group id the name becomes the id, where the real service assigns one.
        String id = param.groupId != null ? param.groupId : param.name;
        groups.add(id);
        callback.onSuccess(id);
    }

    public synchronized void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        groups.add(groupId);
        callback.onSuccess();
    }

    public synchronized void quitGroup(String groupId, TIMCallBack callback) {
        groups.remove(groupId);
        callback.onSuccess();
    }

    synchronized boolean isMember(String groupId) {
        return groups.contains(groupId);
    }
}
