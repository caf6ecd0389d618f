// Stand-in for Agora RTC (not served): stand-in, no camera or network video here.
package io.agora.rtc;

public class Constants {
    public static final int LOG_FILTER_OFF = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
}
