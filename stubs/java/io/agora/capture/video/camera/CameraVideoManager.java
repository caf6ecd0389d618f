// Stand-in for the Agora capture module, io.agora.capture (not served): stand-in, no camera or network video here.
// It keeps the capture settings and state; with no camera, no frame is ever captured or previewed.
package io.agora.capture.video.camera;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    public static final int FACING_FRONT = 0;
    public static final int FACING_BACK = 1;

    private final IPreprocessor preprocessor;
    private VideoCapture.VideoCaptureStateListener stateListener;
    private SurfaceView localPreview;
    private int width;
    private int height;
    private int frameRate;
    private int facing = FACING_FRONT;
    private int mirrorMode;
    private boolean capturing;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
        preprocessor.initPreprocessor();
    }

    public void setCameraStateListener(VideoCapture.VideoCaptureStateListener listener) {
        // Kept but never called here, so onFirstCapturedFrame and onCameraCaptureError never
        // arrive; the Agora module calls them from the camera.
        stateListener = listener;
    }

    public void setPictureSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setLocalPreviewMirror(int mode) {
        mirrorMode = mode;
    }

    public void setLocalPreview(SurfaceView surfaceView) {
        localPreview = surfaceView;
    }

    public void startCapture() {
        capturing = true;
    }

    public void stopCapture() {
        capturing = false;
    }

    /** Not in the real module: whether capture is on. */
    public boolean isCapturing() {
        return capturing;
    }

    public void switchCamera() {
        facing = facing == FACING_FRONT ? FACING_BACK : FACING_FRONT;
    }
}
