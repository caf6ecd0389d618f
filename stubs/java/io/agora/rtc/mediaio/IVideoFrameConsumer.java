// Stand-in for Agora RTC (not served): stand-in, no camera or network video here.
package io.agora.rtc.mediaio;

public interface IVideoFrameConsumer {
    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation,
                             long timestamp, float[] matrix);
}
