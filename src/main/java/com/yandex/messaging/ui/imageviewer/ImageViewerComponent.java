package com.yandex.messaging.ui.imageviewer;

import android.os.Bundle;

import unnamed.Dependencies;
import unnamed.ImageViewer;
import unnamed.ViewerCallback;

/**
 * Built per viewer from the args, callback, dependencies and state bundle.
 */
public interface ImageViewerComponent {
    public abstract ImageViewer getViewerComponent();

    public interface Builder {
        public abstract ImageViewerComponent build();

        Builder setArgs(ImageViewerArgs imageViewerArgs);

        Builder setCallback(ViewerCallback callback);

        Builder setDependencies(Dependencies dependencies);

        Builder setState(Bundle bundle);
    }
}
