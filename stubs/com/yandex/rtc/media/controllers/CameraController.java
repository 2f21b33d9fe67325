/*
 * Stand-in: the camera of a call's media connection (the rtc media plug-in, a device and renderer that
 * is not served). A plain stand-in with what the code names: it keeps whether the camera sends video
 * and which side faces the user, and tells its listeners.
 */
package com.yandex.rtc.media.controllers;

public interface CameraController {
    void addListener(CameraEvents.Callback listener);

    void removeListener(CameraEvents.Callback listener);

    /** Turns the call's video on or off. */
    void setEnabled(boolean enabled);

    boolean isEnabled();

    /** Switches between the front and the back camera. */
    void switchCamera();
}
