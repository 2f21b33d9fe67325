/*
 * Dagger factory that builds an ImageViewer from eight dependencies. Each dependency is held as a
 * Provider and resolved only when get is called, then passed to newInstance, which calls the
 * ImageViewer constructor directly. The static create wraps a set of providers into a factory, and
 * newInstance lets callers that already hold the values skip providers entirely. Argument order is
 * the same in the constructor, create, newInstance and the ImageViewer constructor, so any reorder
 * has to be made in all four.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ImageViewerFactory implements Factory<ImageViewer> {
    public final Provider<FragmentActivity> activityProvider;
    public final Provider<ImageInfo> imageInfoProvider;
    public final Provider<ImageManager> imageManagerProvider;
    public final Provider<Dependencies> dependenciesProvider;
    public final Provider<MessageDeleteConfirmation> deleteConfirmationProvider;
    public final Provider<ImageSaver> imageSaverProvider;
    /**
     * Provides the Bundle that newInstance receives as savedState.
     */
    public final Provider<Bundle> bundleProvider;
    public final Provider<ImageViewerAdapter> viewerAdapterProvider;

    public ImageViewerFactory(
            Provider<FragmentActivity> activityProvider,
            Provider<ImageInfo> imageInfoProvider,
            Provider<ImageManager> imageManagerProvider,
            Provider<Dependencies> dependenciesProvider,
            Provider<MessageDeleteConfirmation> deleteConfirmationProvider,
            Provider<ImageSaver> imageSaverProvider,
            Provider<Bundle> bundleProvider,
            Provider<ImageViewerAdapter> viewerAdapterProvider) {
        this.activityProvider = activityProvider;
        this.imageInfoProvider = imageInfoProvider;
        this.imageManagerProvider = imageManagerProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.deleteConfirmationProvider = deleteConfirmationProvider;
        this.imageSaverProvider = imageSaverProvider;
        this.bundleProvider = bundleProvider;
        this.viewerAdapterProvider = viewerAdapterProvider;
    }

    /**
     * Only stores the providers; none of them is called until get runs.
     */
    public static ImageViewerFactory create(
            Provider<FragmentActivity> activityProvider,
            Provider<ImageInfo> imageInfoProvider,
            Provider<ImageManager> imageManagerProvider,
            Provider<Dependencies> dependenciesProvider,
            Provider<MessageDeleteConfirmation> deleteConfirmationProvider,
            Provider<ImageSaver> imageSaverProvider,
            Provider<Bundle> bundleProvider,
            Provider<ImageViewerAdapter> viewerAdapterProvider) {
        return new ImageViewerFactory(
                activityProvider,
                imageInfoProvider,
                imageManagerProvider,
                dependenciesProvider,
                deleteConfirmationProvider,
                imageSaverProvider,
                bundleProvider,
                viewerAdapterProvider);
    }

    public static ImageViewer newInstance(
            FragmentActivity activity,
            ImageInfo imageInfo,
            ImageManager imageManager,
            Dependencies dependencies,
            MessageDeleteConfirmation deleteConfirmation,
            ImageSaver imageSaver,
            Bundle savedState,
            ImageViewerAdapter viewerAdapter) {
        return new ImageViewer(
                activity,
                imageInfo,
                imageManager,
                dependencies,
                deleteConfirmation,
                imageSaver,
                savedState,
                viewerAdapter);
    }

    /**
     * Calls every provider on each invocation, so each get builds a new ImageViewer; whether its
     * dependencies are shared across calls depends on how each provider is scoped.
     */
    @Override
    public ImageViewer get() {
        return newInstance(
                activityProvider.get(),
                imageInfoProvider.get(),
                imageManagerProvider.get(),
                dependenciesProvider.get(),
                deleteConfirmationProvider.get(),
                imageSaverProvider.get(),
                bundleProvider.get(),
                viewerAdapterProvider.get());
    }
}
