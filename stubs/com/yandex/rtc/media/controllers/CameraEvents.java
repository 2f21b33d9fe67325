/*
 * Stand-in: the camera events of a call's media connection (the rtc media plug-in, a device and
 * renderer that is not served).
 */
package com.yandex.rtc.media.controllers;

public final class CameraEvents {
    private CameraEvents() {
    }

    /** What the call's camera tells its listeners; each has a default, so a listener takes what it needs. */
    public interface Callback {
        default void onCameraEnabledChanged(boolean enabled) {
        }

        default void onCameraSwitched(boolean frontFacing) {
        }
    }
}
