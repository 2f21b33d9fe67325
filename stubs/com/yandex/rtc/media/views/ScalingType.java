/*
 * Stand-in: how the media engine's video views fit a frame into the view (the rtc media plug-in is
 * not served).
 */
package com.yandex.rtc.media.views;

public enum ScalingType {
    SCALE_ASPECT_FIT,
    SCALE_ASPECT_FILL,
    SCALE_ASPECT_BALANCED
}
