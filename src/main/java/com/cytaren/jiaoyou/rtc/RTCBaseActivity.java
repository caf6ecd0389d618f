/*
 * Base activity for video call screens. onCreate starts the application's RtcManager and attaches
 * a camera state listener to the application-held CameraVideoManager before the base class runs.
 * The accessors give subclasses the engine, config and event dispatcher from that manager.
 * Subclasses supply initUIAndEvent and deInitUIAndEvent; onDestroy calls the latter after the base
 * teardown and then detaches the camera listener.
 */
package com.cytaren.jiaoyou.rtc;

import android.os.Bundle;
import android.util.Log;

import com.cytaren.jiaoyou.base.AppManager;
import com.cytaren.jiaoyou.base.BaseActivity;

import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.capture.video.camera.VideoCapture;
import io.agora.rtc.RtcEngine;

public abstract class RTCBaseActivity extends BaseActivity {
    private static final String TAG = RTCBaseActivity.class.getSimpleName();

    protected CameraVideoManager mVideoManager;

    /**
     * Capture size and frame rate for subclasses: 1280x720 at 30 frames per second.
     */
    protected final static int CAPTURE_WIDTH = 1280;

    protected final static int CAPTURE_HEIGHT = 720;

    protected final static int CAPTURE_FRAME_RATE = 30;

    protected int seekBarIndex;

    protected float dermabrasionValue;

    protected float brightValue;

    protected float rednessValue;


    protected abstract void initUIAndEvent();

    protected abstract void deInitUIAndEvent();

    protected AppManager application() {
        return (AppManager) getApplication();
    }

    protected final RtcConfig config() {
        return worker().getConfig();
    }

    protected final RtcEventDispatcher eventHandler() {
        return worker().getEventDispatcher();
    }

    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    protected final RtcManager worker() {
        return ((AppManager) getApplication()).getRtcManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((AppManager) getApplication()).startRtcManager();
        // Done before super.onCreate so the manager and listener exist before the base class's
        // creation code runs.
        mVideoManager = videoManager();
        mVideoManager.setCameraStateListener(new VideoCapture.VideoCaptureStateListener() {
            @Override
            public void onFirstCapturedFrame(int width, int height) {
                Log.i(TAG, "onFirstCapturedFrame: " + width +"x" + height);
            }

            @Override
            public void onCameraCaptureError(int error, String msg) {
                Log.i(TAG, "onCameraCaptureError: error:" + error +" " + msg);
                // A capture error stops the camera rather than leaving it in a failed state; the
                // null check guards against callbacks arriving without a manager.
                if (mVideoManager != null) {
                    mVideoManager.stopCapture();
                }
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deInitUIAndEvent();
        // The camera manager belongs to the application, so the listener is cleared to stop it
        // calling back into this destroyed activity.
        mVideoManager.setCameraStateListener(null);
    }

    protected final CameraVideoManager videoManager() {
        return ((AppManager) getApplication()).getCameraManager();
    }
}
