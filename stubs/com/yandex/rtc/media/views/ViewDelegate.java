/*
 * Stand-in: the media engine's source of a video track's frames for a view (the rtc media plug-in, a
 * renderer that is not served). It names the track; the stand-in engine delivers no frames.
 */
package com.yandex.rtc.media.views;

public interface ViewDelegate {
    /** True for the local camera's track, false for the other side's. */
    boolean isLocal();
}
