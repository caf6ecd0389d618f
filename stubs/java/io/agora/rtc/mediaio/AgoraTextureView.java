// Stand-in for Agora RTC (not served): stand-in, no camera or network video here.
// A TextureView that would show remote frames; none arrive here.
package io.agora.rtc.mediaio;

import android.content.Context;
import android.view.TextureView;

public class AgoraTextureView extends TextureView implements IVideoSink {
    private MediaIO.BufferType bufferType = MediaIO.BufferType.BYTE_BUFFER;
    private MediaIO.PixelFormat pixelFormat = MediaIO.PixelFormat.I420;

    public AgoraTextureView(Context context) {
        super(context);
    }

    public void setBufferType(MediaIO.BufferType bufferType) {
        this.bufferType = bufferType;
    }

    public void setPixelFormat(MediaIO.PixelFormat pixelFormat) {
        this.pixelFormat = pixelFormat;
    }
}
