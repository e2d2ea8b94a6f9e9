// Stand-in for Agora RTC SDK 3.x (io.agora.rtc.models, not runnable under Robolectric): the media
// options of a channel join, which the app passes with their defaults.
package io.agora.rtc.models;

public class ChannelMediaOptions {
}
