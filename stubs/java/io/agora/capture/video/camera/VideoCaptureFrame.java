// Stand-in for the Agora capture module, io.agora.capture (not served): stand-in, no camera or network video here.
package io.agora.capture.video.camera;

public class VideoCaptureFrame {
    public VideoCaptureFormat format;
    public int textureId;

    public VideoCaptureFrame(VideoCaptureFormat format, int textureId) {
        this.format = format;
        this.textureId = textureId;
    }
}
