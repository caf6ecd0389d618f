/*
 * Owns one engine instance and the shared RtcConfig. start builds the event dispatcher, and init
 * then creates the engine with that dispatcher's handler. configEngine, joinChannel and
 * leaveChannel drive the engine and record the role and channel name in the config. start must run
 * before init, because init reads the dispatcher's engineHandler.
 */
package com.cytaren.jiaoyou.rtc;

import android.content.Context;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Holds the RTC engine, its config and the dispatcher of its events
 */
public class RtcManager {
    private static final String APP_ID = "YOUR_AGORA_APP_ID";

    private final Context mContext;
    private final RtcConfig mConfig = new RtcConfig();
    private RtcEventDispatcher mEventDispatcher;
    private RtcEngine mRtcEngine;

    public RtcManager(Context context) {
        mContext = context;
    }

    public void start() {
        mEventDispatcher = new RtcEventDispatcher(mContext, mConfig);
    }

    public void init() {
        mRtcEngine = RtcEngine.create(mContext, APP_ID, mEventDispatcher.engineHandler);
    }

    public RtcConfig getConfig() {
        return mConfig;
    }

    public RtcEventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    /**
     * Needs init first, because mRtcEngine is null until then; the role is written to the config
     * before the engine is told.
     */
    public void configEngine(int clientRole, VideoEncoderConfiguration configuration) {
        mConfig.mode = clientRole;
        mRtcEngine.setClientRole(clientRole);
        mRtcEngine.setVideoEncoderConfiguration(configuration);
    }

    public void joinChannel(String channel, int uid) {
        mConfig.name = channel;
        // Passes a null token and empty optional info; the uid is passed on as given.
        mRtcEngine.joinChannel(null, channel, "", uid);
    }

    public void leaveChannel(String channel) {
        mRtcEngine.leaveChannel();
        // The config is reset after leaving, so getConfig no longer shows the channel.
        mConfig.reset();
    }
}
