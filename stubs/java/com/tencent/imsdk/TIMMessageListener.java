// Stand-in for Tencent IM SDK (not served): groups and messages live on this device only.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** @return true when the messages are consumed and later listeners don't get them */
    boolean onNewMessages(List<TIMMessage> msgs);
}
