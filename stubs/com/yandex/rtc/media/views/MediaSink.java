/*
 * Stand-in: what the media engine's video views share (the rtc media plug-in, a renderer that is not
 * served): the track they show, how they scale it for matching and other orientations, and their
 * release.
 */
package com.yandex.rtc.media.views;

public interface MediaSink {
    /** Shows the track of the delegate; null shows none. */
    void setViewDelegate(ViewDelegate delegate);

    void setScalingType(ScalingType matchOrientation, ScalingType mismatchOrientation);

    /** Drops the track; the view shows nothing from now on. */
    void release();
}
