/*
 * Stand-in: the media engine's video view on a TextureView (the rtc media plug-in, a renderer that is not
 * served). It keeps the track it is given and its scaling; the stand-in engine draws no frames.
 */
package com.yandex.rtc.media.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView implements MediaSink {
    private ViewDelegate viewDelegate;
    private ScalingType matchOrientation = ScalingType.SCALE_ASPECT_BALANCED;
    private ScalingType mismatchOrientation = ScalingType.SCALE_ASPECT_FIT;

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewDelegate(ViewDelegate delegate) {
        this.viewDelegate = delegate;
    }

    /** The track shown now; null when none. */
    public ViewDelegate getViewDelegate() {
        return viewDelegate;
    }

    @Override
    public void setScalingType(ScalingType matchOrientation, ScalingType mismatchOrientation) {
        this.matchOrientation = matchOrientation;
        this.mismatchOrientation = mismatchOrientation;
    }

    public ScalingType getScalingType(boolean orientationMatches) {
        return orientationMatches ? matchOrientation : mismatchOrientation;
    }

    @Override
    public void release() {
        viewDelegate = null;
    }
}
