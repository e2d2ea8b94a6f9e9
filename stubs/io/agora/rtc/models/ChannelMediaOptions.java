// Stand-in for Agora RTC SDK 3.x (io.agora.rtc.models, not runnable under Robolectric): the media
// options of a channel join. Remote audio and video are subscribed automatically.
package io.agora.rtc.models;

public class ChannelMediaOptions {
    public boolean autoSubscribeAudio = true;
    public boolean autoSubscribeVideo = true;
}
