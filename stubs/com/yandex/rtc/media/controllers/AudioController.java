/*
 * Stand-in: the audio of a call's media connection (the rtc media plug-in, a device and renderer that
 * is not served). A plain stand-in with what the code names: the microphone's mute and the audio
 * outputs, one of them selected.
 */
package com.yandex.rtc.media.controllers;

import java.util.List;

import unnamed.AudioDevice;

public interface AudioController {
    void addListener(AudioListeners.Callback listener);

    void removeListener(AudioListeners.Callback listener);

    void setMuted(boolean muted);

    /** The outputs the call can play through now. */
    List<AudioDevice> getAvailableDevices();

    void selectDevice(AudioDevice device);

    /** The audio as it stands: the selected output, the available ones and the mute. */
    State getState();

    final class State {
        public final AudioDevice selectedDevice;
        public final List<AudioDevice> availableDevices;
        public final boolean muted;

        public State(AudioDevice selectedDevice, List<AudioDevice> availableDevices, boolean muted) {
            this.selectedDevice = selectedDevice;
            this.availableDevices = availableDevices;
            this.muted = muted;
        }
    }
}
