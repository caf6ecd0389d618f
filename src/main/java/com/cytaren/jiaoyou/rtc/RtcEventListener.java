/*
 * Declares one callback per engine event a screen can react to. Each method carries the uid,
 * sizes, error or state codes and elapsed time of that event.
 */
package com.cytaren.jiaoyou.rtc;

/**
 * RTC engine events that RtcEventDispatcher hands to the screens
 */
public interface RtcEventListener {
    void onError(int code);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onAudioEffectFinished(int soundId);

    void onUserEnableVideo(int uid, boolean enabled);

    void onRtmpStreamingStateChanged(String url, int state, int errCode);
}
