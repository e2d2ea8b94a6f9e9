// Stand-in for Agora RTC SDK 3.x (io.agora.rtc, not runnable under Robolectric): the engine's event
// handler, which the app subclasses. Every callback does nothing unless overridden.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class AudioVolumeInfo {
        /** 0 stands for the local user. */
        public int uid;
        /** 0 - 255. */
        public int volume;
        /** 1 when the local user's voice is detected, else 0. */
        public int vad;
        public String channelId;
    }

    public static class RtcStats {
        public int totalDuration;
        public int users;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int quality;
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onRequestToken() {
    }
}
