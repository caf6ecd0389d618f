// Stand-in for the Agora capture module, io.agora.capture (not served): stand-in, no camera or network video here.
package io.agora.capture.framework.modules.channels;

public class VideoChannel {
    public static class ChannelContext {
    }
}
