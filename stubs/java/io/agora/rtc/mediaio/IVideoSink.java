// Stand-in for Agora RTC (not served): stand-in, no camera or network video here.
package io.agora.rtc.mediaio;

public interface IVideoSink {
}
