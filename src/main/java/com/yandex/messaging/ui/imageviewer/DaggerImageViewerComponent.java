/*
 * Builds the image viewer for one profile by hand: the builder collects the activity, args, saved
 * state and dependencies, and the component wires them into the viewer's factory. The pages come
 * from a PagedList over a data source picked from the args, held by one adapter made on first use.
 * The profile's image manager serves the pages, the viewer and the image saver, and a delete is
 * confirmed in a dialog first. Args without an initial image throw when the adapter or the viewer
 * is made.
 */
package com.yandex.messaging.ui.imageviewer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;


import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import unnamed.Analytics3;
import unnamed.ChatGalleryDataSource;
import unnamed.DataSource;
import unnamed.Dependencies;
import unnamed.ExperimentConfig;
import unnamed.ImageItem;
import unnamed.ImageManager;
import unnamed.ImageSaver;
import unnamed.ImageViewer;
import unnamed.ImageViewerAdapter;
import unnamed.ImageViewerFactory;
import unnamed.MessageDeleteConfirmation;
import unnamed.PagedList;
import unnamed.Profile;
import unnamed.SingleImageDataSource;
import unnamed.ViewerCallback;

/**
 * The image viewer's graph of one profile, in the style of the generated components: the viewer
 * brick (ImageViewerFactory) over the pages of its args (ImageViewerAdapter), the profile's images
 * (its ImageManager: the messenger's files from its cache, downloaded when missing), the profile's storage permission manager (the activity's
 * permissionDelegate) and a dialog that confirms a removal.
 */
public final class DaggerImageViewerComponent implements ImageViewerComponent {
    private static final String TAG = "ImageViewerComponent";

    private final Profile profile;
    private final FragmentActivity activity;
    private final ImageViewerArgs args;
    private final Bundle savedState;
    private final Dependencies dependencies;
    private Provider<ImageManager> imageManagerProvider;
    private Provider<ImageViewerAdapter> imageViewerAdapterProvider;

    private DaggerImageViewerComponent(Profile profile, FragmentActivity activity, ImageViewerArgs args, Bundle savedState, Dependencies dependencies) {
        this.profile = profile;
        this.activity = activity;
        this.args = args;
        this.savedState = savedState;
        this.dependencies = dependencies;
        initialize();
    }

    public static ImageViewerComponent.Builder builder(Profile profile) {
        return new Builder(profile);
    }

    private void initialize() {
        // Nothing is kept: each get asks the profile's component for its image manager.
        this.imageManagerProvider = () -> profile.profileComponent().imageManager();
        // DoubleCheck makes the adapter on the first get and hands back the same one after, so the
        // data source and paged list are built once per component, with a main-thread handler. The
        // adapter's Analytics3 errors go to the log as warnings under TAG, and its experiment
        // config is empty.
        this.imageViewerAdapterProvider = DoubleCheck.provider(() -> new ImageViewerAdapter(
                new PagedList<Long, ImageItem>(dataSource(), new Handler(Looper.getMainLooper()), 10, 5, 0L),
                activity, imageManagerProvider.get(),
                (Analytics3) (message, error) -> Log.w(TAG, message, error),
                ExperimentConfig.Companion.createEmpty()));
    }

    /**
     * As ImageViewerModule.createDataSource picks it: a chat's gallery (with each image's message's
     * author, time and state), else the image the viewer was opened on alone.
     */
    private DataSource<Long, ImageItem> dataSource() {
        // The initial image is checked first, so args without one throw even when a gallery is
        // given.
        unnamed.ImageInfo initial = initialItem();
        // The chat's gallery needs both the chat id and the gallery; if either is missing, the
        // viewer shows the initial image alone.
        if (args.getChatId() != null && args.getGallery() != null) {
            return new ChatGalleryDataSource(args.getChatId(), initial, args.getGallery(), profile, args.getMessageActions(), new unnamed.DateFormatter(activity));
        }
        return new SingleImageDataSource(initial);
    }

    /** As ImageViewerModule.getInitialItem: args without an image are a fault of the caller. */
    private unnamed.ImageInfo initialItem() {
        unnamed.ImageInfo initial = args.getInitial();
        if (initial == null) {
            throw new IllegalArgumentException("Invalid arguments passed to imageViewer");
        }
        return initial;
    }

    @Override
    public ImageViewer getViewerComponent() {
        // count picks the plural form and fills it in; OK runs onConfirmed, and cancel only closes
        // the dialog.
        MessageDeleteConfirmation deleteConfirmation = (count, onConfirmed) -> new AlertDialog.Builder(activity)
                .setMessage(activity.getResources().getQuantityString(com.yandex.messaging.R.plurals.messaging_app_image_viewer_delete_confirm, count, count))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirmed.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // initialItem() runs again here, so bad args throw before the adapter is asked for. The
        // viewer and the saver each get the image manager through a separate get.
        return ImageViewerFactory.newInstance(
                activity,
                initialItem(),
                imageManagerProvider.get(),
                dependencies,
                deleteConfirmation,
                new ImageSaver(activity, imageManagerProvider.get(), LifecycleOwnerKt.getLifecycleScope(activity)),
                savedState,
                imageViewerAdapterProvider.get());
    }

    private static final class Builder implements ImageViewerComponent.Builder {
        private final Profile profile;
        private FragmentActivity activity;
        private ImageViewerArgs args;
        private Bundle savedState;
        private Dependencies dependencies;
        private ViewerCallback callback;

        private Builder(Profile profile) {
            this.profile = profile;
        }

        @Override
        public Builder setArgs(ImageViewerArgs imageViewerArgs) {
            // A null here throws at once; the saved state and the callback may be null.
            this.args = Preconditions.checkNotNull(imageViewerArgs);
            return this;
        }

        @Override
        public Builder setCallback(ViewerCallback callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public Builder setDependencies(Dependencies dependencies) {
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        @Override
        public Builder setState(Bundle bundle) {
            this.savedState = bundle;
            return this;
        }

        @Override
        public Builder activity(FragmentActivity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        /**
         * args, savedState and permissionDelegate are other names for setArgs, setState and
         * setDependencies, with the same checks.
         */
        @Override
        public Builder args(ImageViewerArgs imageViewerArgs) {
            return setArgs(imageViewerArgs);
        }

        @Override
        public Builder savedState(Bundle bundle) {
            return setState(bundle);
        }

        @Override
        public Builder permissionDelegate(Dependencies permissionDelegate) {
            return setDependencies(permissionDelegate);
        }

        @Override
        public ImageViewerComponent build() {
            // build throws unless the activity, args and dependencies have been set. The profile
            // came with builder(), and the saved state may stay null.
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(args, ImageViewerArgs.class);
            Preconditions.checkBuilderRequirement(dependencies, Dependencies.class);
            return new DaggerImageViewerComponent(profile, activity, args, savedState, dependencies);
        }
    }
}
