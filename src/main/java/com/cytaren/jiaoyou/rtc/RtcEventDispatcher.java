/*
 * Fans out RTC engine callbacks to registered listeners. engineHandler is the
 * IRtcEngineEventHandler that receives the engine's events. Errors, join success, first remote
 * video, user join/offline, user video enable, audio effect end and RTMP state are forwarded to
 * every listener. Warnings, rejoin, first local frame and last-mile quality are only logged, and
 * leave, stats and remote mute are ignored. The constructor ignores its arguments.
 */
package com.cytaren.jiaoyou.rtc;

import android.content.Context;
import android.util.Log;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class RtcEventDispatcher {
    /**
     * The map is used as a concurrent set with 0 as a placeholder value. Adding a listener twice
     * keeps a single entry, and listeners can be added or removed while a callback is iterating
     * without a ConcurrentModificationException.
     */
    private final ConcurrentHashMap<RtcEventListener, Integer> listeners = new ConcurrentHashMap<>();

    public RtcEventDispatcher(Context context, RtcConfig config) {

    }

    public void removeListener(RtcEventListener listener) {
        listeners.remove(listener);
    }

    public void addListener(RtcEventListener listener) {
        listeners.put(listener, 0);
    }

    final IRtcEngineEventHandler engineHandler = new IRtcEngineEventHandler() {
        @Override
        public void onWarning(int warn) {
            Log.w("IRtcEngineEventHandler", "onWarning " + warn);
        }

        @Override
        public void onError(int err) {
            // Listeners are notified before the error is logged; iteration order over the map is
            // not defined.
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onError(err);
            }
            Log.e("IRtcEngineEventHandler", "onError " + err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // The mask logs the uid as unsigned as well, so a uid of -1 also prints as 4294967295.
            Log.d("IRtcEngineEventHandler", "onJoinChannelSuccess " + channel + " " + uid + " " + (0xFFFFFFFFL & uid) + " " + elapsed);
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // Rejoins are only logged; listeners are not told about them.
            Log.d("IRtcEngineEventHandler", "onRejoinChannelSuccess " + channel + " " + uid + " " + elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {

        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            Log.d("IRtcEngineEventHandler", "onFirstLocalVideoFrame " + width + " " + height + " " + elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            // The uid is logged in its unsigned form, as in the join callback.
            Log.d("IRtcEngineEventHandler", "onFirstRemoteVideoDecoded " + (uid & 0xFFFFFFFFL) + width + " " + height + " " + elapsed);
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            // Forwarded without logging, unlike the decoded callback above.
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onRtcStats(RtcStats stats) {

        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onAudioEffectFinished(soundId);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            Log.d("IRtcEngineEventHandler", "onLastmileQuality " + quality);
        }


        @Override
        public void onUserMuteVideo(int uid, boolean muted) {

        }

        @Override
        public void onUserEnableVideo(int uid, boolean enabled) {
            // Listeners receive the raw signed uid; only the log lines convert it to unsigned.
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onUserEnableVideo(uid, enabled);
            }
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            // State and error codes are forwarded unchanged for each listener to interpret.
            for (RtcEventListener listener : listeners.keySet()) {
                listener.onRtmpStreamingStateChanged(url, state, errCode);
            }
        }
    };
}
