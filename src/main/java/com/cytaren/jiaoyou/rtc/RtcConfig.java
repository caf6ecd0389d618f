/*
 * Holds an RTC mode and name; reset leaves both unchanged.
 */
package com.cytaren.jiaoyou.rtc;

public class RtcConfig {
    public int mode;
    public String name;

    RtcConfig() {
    }

    public void reset() {
    }
}
