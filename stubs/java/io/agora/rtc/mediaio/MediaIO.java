// Stand-in for Agora RTC (not served): stand-in, no camera or network video here.
package io.agora.rtc.mediaio;

public class MediaIO {
    public enum BufferType {
        BYTE_BUFFER, BYTE_ARRAY, TEXTURE
    }

    public enum PixelFormat {
        I420, NV21, RGBA, TEXTURE_OES, TEXTURE_2D
    }
}
