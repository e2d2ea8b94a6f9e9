// Stand-in for RongCloud IMKit (not served): AudioPlayManager, the voice-message player. Playing audio is a
// device job outside this build, so nothing is ever playing.
package io.rong.imkit.manager;

public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return false;
    }

    public void stopPlay() {
    }
}
