// Stand-in for Tencent IM SDK (not served): groups and messages live on this device only.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;
    private String senderNickname = "";

    /** @return 0 when added, 1 for a null element */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    void setSent(TIMConversation conversation, String senderNickname) {
        this.conversation = conversation;
        this.senderNickname = senderNickname;
    }
}
