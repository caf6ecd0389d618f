/*
 * Adapts the engine's video-source callbacks: onInitialize stores the frame consumer, onStart and
 * onStop set and clear a started flag, and onDispose drops the consumer.
 */
package com.cytaren.jiaoyou.rtc;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * The engine's video source: the camera frames of CameraVideoManager go to the consumer the engine hands over
 */
public class CustomVideoSource implements IVideoSource {
    /**
     * Null before onInitialize and again after onDispose.
     */
    private IVideoFrameConsumer mConsumer;
    /**
     * True only between onStart and onStop.
     */
    private boolean mStarted;

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        mConsumer = consumer;
        return true;
    }

    @Override
    public boolean onStart() {
        mStarted = true;
        return true;
    }

    @Override
    public void onStop() {
        mStarted = false;
    }

    @Override
    public void onDispose() {
        mConsumer = null;
    }
}
