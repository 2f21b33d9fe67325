package com.yandex.messaging.ui.imageviewer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import unnamed.Analytics3;
import unnamed.Dependencies;
import unnamed.ExperimentConfig;
import unnamed.ImageItem;
import unnamed.ImageManager;
import unnamed.ImageSaver;
import unnamed.ImageViewer;
import unnamed.ImageViewerAdapter;
import unnamed.ImageViewerFactory;
import unnamed.MessageDeleteConfirmation;
import unnamed.MessengerApi;
import unnamed.PagedList;
import unnamed.Profile;
import unnamed.SingleImageDataSource;
import unnamed.ViewerCallback;

/**
 * The image viewer's graph of one profile, in the style of the generated components: the viewer
 * brick (ImageViewerFactory) over the pages of its args (ImageViewerAdapter), the messenger's files
 * read from the profile's file cache and loaded into it from the backend when missing
 * (FileCallFactory's files/&lt;id&gt;), the profile's storage permission manager (the activity's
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
        this.imageManagerProvider = DoubleCheck.provider(() -> new ImageManager() {
            @Override
            public File cachedFile(String fileId) {
                return messengerFile(fileId);
            }
        });
        this.imageViewerAdapterProvider = DoubleCheck.provider(() -> new ImageViewerAdapter(
                // The chat's gallery (ImageViewerModule's ChatGalleryDataSource) is not in the build:
                // the viewer pages over the image it was opened on.
                new PagedList<Long, ImageItem>(new SingleImageDataSource(initialItem()), new Handler(Looper.getMainLooper()), 10, 5, 0L),
                activity, imageManagerProvider.get(),
                (Analytics3) (message, error) -> Log.w(TAG, message, error),
                ExperimentConfig.Companion.createEmpty()));
    }

    /** As ImageViewerModule.getInitialItem: args without an image are a fault of the caller. */
    private unnamed.ImageInfo initialItem() {
        unnamed.ImageInfo initial = args.getInitial();
        if (initial == null) {
            throw new IllegalArgumentException("Invalid arguments passed to imageViewer");
        }
        return initial;
    }

    /** A file of the messenger: from the profile's cache, else downloaded into it; null when it can't be had. */
    private File messengerFile(String fileId) {
        File file = new File(activity.getCacheDir(), "messenger_images/" + fileId);
        if (file.isFile()) {
            return file;
        }
        MessengerApi api = profile.profileComponent().messengerApi();
        File partial = new File(file.getPath() + ".part");
        try (Response response = CLIENT.newCall(api.fileCallFactory.apiFileRequest("files/" + fileId, Collections.emptyList()).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                }
            }
            return partial.renameTo(file) ? file : null;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "file " + fileId + " not loaded", e);
            partial.delete();
            return null;
        }
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public ImageViewer getViewerComponent() {
        MessageDeleteConfirmation deleteConfirmation = (count, onConfirmed) -> new AlertDialog.Builder(activity)
                .setMessage(activity.getResources().getQuantityString(com.yandex.messaging.R.plurals.messaging_app_image_viewer_delete_confirm, count, count))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirmed.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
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
            Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
            Preconditions.checkBuilderRequirement(args, ImageViewerArgs.class);
            Preconditions.checkBuilderRequirement(dependencies, Dependencies.class);
            return new DaggerImageViewerComponent(profile, activity, args, savedState, dependencies);
        }
    }
}
