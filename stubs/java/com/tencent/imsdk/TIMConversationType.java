// Stand-in for Tencent IM SDK (not served): groups and messages live on this device only.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
