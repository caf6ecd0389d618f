// Stand-in for Agora RTC (not served): stand-in, no camera or network video here.
// The engine keeps the settings it is given; joining a channel reports success through the handler,
// no remote user ever joins and frames handed to it go nowhere.
package io.agora.rtc;

import android.content.Context;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private BeautyOptions beautyOptions;
    private IVideoSource videoSource;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        // Never fails and ignores the app ID here; Agora's create throws when the engine cannot be
        // made.
        return new RtcEngine(handler);
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        beautyOptions = enabled ? options : null;
        return 0;
    }

    /** Not in the real API: the beauty options in force, or null when off. */
    public BeautyOptions getBeautyEffectOptions() {
        return beautyOptions;
    }

    public int setVideoSource(IVideoSource source) {
        if (videoSource != null) {
            videoSource.onDispose();
        }
        videoSource = source;
        source.onInitialize((textureId, format, width, height, rotation, timestamp, matrix) -> { });
        return 0;
    }

    public int setRemoteVideoRenderer(int uid, IVideoSink render) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        if (videoSource != null && clientRole == Constants.CLIENT_ROLE_BROADCASTER) {
            videoSource.onStart();
        }
        // Called at once on the caller's thread with optionalUid as given, even 0; Agora calls
        // back later on its own thread, with an assigned uid when 0 was passed.
        handler.onJoinChannelSuccess(channelName, optionalUid, 0);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        if (videoSource != null) {
            videoSource.onStop();
        }
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }

    /** Not in the real API: the channel joined and not yet left, or null. */
    public String getChannel() {
        return channel;
    }
}
