/*
 * Stand-in: the audio events of a call's media connection (the rtc media plug-in, a device and
 * renderer that is not served).
 */
package com.yandex.rtc.media.controllers;

public final class AudioListeners {
    private AudioListeners() {
    }

    /** Told when the call's audio changes (output selected, outputs available, mute). */
    public interface Callback {
        default void onAudioStateChanged(AudioController.State state) {
        }
    }
}
