/*
 * Applies a beauty filter to camera frames in the capture pipeline by swapping each frame's
 * texture for the output of MtSDK's OES render texture. The static flags are shared by every
 * instance: needsRelease asks the next frame to destroy and rebuild the render texture,
 * textureReady records whether setup succeeded, and frontCamera picks the rotation and mirroring.
 * Setup runs lazily on the frame thread, and a frame passes through untouched while processing is
 * disabled or setup fails.
 */
package com.cytaren.jiaoyou.rtc;

import android.content.Context;
import android.opengl.GLES20;

import com.zenrovo.mt.utils.BeautyConfig;
import com.zenrovo.sdk.MtSDK;
import com.zenrovo.sdk.model.MtRotation;

import io.agora.capture.framework.modules.channels.VideoChannel;
import io.agora.capture.framework.modules.processors.IPreprocessor;
import io.agora.capture.video.camera.VideoCaptureFrame;

public class BeautyPreprocessor implements IPreprocessor {
    private final Context context;
    private boolean enabled;
    public static boolean textureReady = false;
    /**
     * Set from outside to force a rebuild, for instance after the camera changes; it is consumed
     * and cleared on the next processed frame.
     */
    public static boolean needsRelease = false;
    public static boolean frontCamera = true;

    public BeautyPreprocessor(Context context) {
        this.context = context;
        this.enabled = true;
    }

    @Override
    public void initPreprocessor() {

    }

    @Override
    public void enablePreProcess(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public VideoCaptureFrame onPreProcessFrame(VideoCaptureFrame videoFrame, VideoChannel.ChannelContext channelContext) {
        if (!enabled) {
            return videoFrame;
        }
        if (needsRelease) {
            MtSDK.get().destroyRenderTextureOES();
            textureReady = false;
            needsRelease = false;
        }
        if (!textureReady) {
            try {
                BeautyConfig.getInstance().apply(context);
            } catch (NullPointerException npe) {
                BeautyConfig.getInstance().init(context, MtSDK.get());
                BeautyConfig.getInstance().apply(context);
            }

            // Front camera uses 270° rotation with mirroring and back camera uses 90° without it;
            // the size comes from the current frame, e.g. 1280x720.
            textureReady = MtSDK.get().initRenderTextureOES(videoFrame.format.getWidth(),
                    videoFrame.format.getHeight(),
                    frontCamera ? MtRotation.CLOCKWISE_270 : MtRotation.CLOCKWISE_90,
                    frontCamera, 5);
        }

        // On a failed setup the original frame is returned and setup is retried on the next frame.
        if (!textureReady) {
            return videoFrame;
        }

        videoFrame.textureId = MtSDK.get().renderTextureOES(videoFrame.textureId);
        // The rendered output is a regular 2D texture rather than an OES one, so the format must
        // be updated for consumers downstream.
        videoFrame.format.setTexFormat(GLES20.GL_TEXTURE_2D);
        return videoFrame;
    }

    @Override
    public void releasePreprocessor(VideoChannel.ChannelContext channelContext) {
        MtSDK.get().destroyRenderTextureOES();
        textureReady = false;
    }
}
