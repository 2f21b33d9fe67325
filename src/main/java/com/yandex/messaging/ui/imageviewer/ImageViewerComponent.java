package com.yandex.messaging.ui.imageviewer;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.Dependencies;
import unnamed.ImageViewer;
import unnamed.ViewerCallback;

/**
 * Built per viewer from the args, callback, dependencies and state bundle.
 */
public interface ImageViewerComponent {
    public abstract ImageViewer getViewerComponent();

    /** The viewer under the name ImageViewerActivity reads (its build().imageViewer). */
    default ImageViewer getImageViewer() {
        return getViewerComponent();
    }

    public interface Builder {
        public abstract ImageViewerComponent build();

        Builder setArgs(ImageViewerArgs imageViewerArgs);

        Builder setCallback(ViewerCallback callback);

        Builder setDependencies(Dependencies dependencies);

        Builder setState(Bundle bundle);

        // The same inputs in the form ImageViewerActivity gives them (the profile's imageViewerBuilder()).
        Builder activity(FragmentActivity activity);

        Builder args(ImageViewerArgs imageViewerArgs);

        Builder savedState(Bundle bundle);

        Builder permissionDelegate(Dependencies permissionDelegate);
    }
}
