/*
 * Builds the image viewer's objects from ImageViewerArgs: a date formatter, the paged data source,
 * a paged list over that source and the initial image. The static methods forward to a single
 * Provider instance. The data source depends on which args are present: a chat gallery when chat
 * id, gallery and initial image are all set, otherwise a single-image source. Args with no initial
 * image are rejected.
 */
package com.yandex.messaging.ui.imageviewer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

import unnamed.ChatGalleryDataSource;
import unnamed.ChatScope;
import unnamed.DateFormatter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImageInfo;
import unnamed.ImageItem;
import unnamed.MessageBuilder;
import unnamed.PagedDataSource;
import unnamed.PagedList;
import unnamed.SingleImageDataSource;
import unnamed.UserScopeBridge;

public abstract class ImageViewerModule {
    public static final Provider provider = new Provider(null);

    public static final DateFormatter createDateFormatter(Activity activity) {
        return provider.createDateFormatter(activity);
    }

    public static final PagedDataSource<Long, ImageItem> createDataSource(ImageViewerArgs args, CacheStorage storage, StorageDatabase appDatabase, UserScopeBridge userScopeBridge, ChatScope.Factory chatScopeFactory, DateFormatter dateFormatter, Bundle bundle, MessageBuilder messageBuilder) {
        return provider.createDataSource(args, storage, appDatabase, userScopeBridge, chatScopeFactory, dateFormatter, bundle, messageBuilder);
    }

    public static final PagedList<Long, ImageItem> createPagedList(PagedDataSource<Long, ImageItem> dataSource) {
        return provider.createPagedList(dataSource);
    }

    public static final ImageInfo getInitialItem(ImageViewerArgs args) {
        return provider.getInitialItem(args);
    }

    public static final class Provider {
        public Provider() {
        }

        public final DateFormatter createDateFormatter(Activity activity) {
            return new DateFormatter(activity);
        }

        /**
         * Args from createForImage have no chat id or gallery, so they take the single-image
         * branch. Args from create or createForMediaBrowser take the gallery branch, whose last
         * flag is true only when the sender is MediaBrowser.
         */
        public final PagedDataSource<Long, ImageItem> createDataSource(ImageViewerArgs args, CacheStorage storage, StorageDatabase appDatabase, UserScopeBridge userScopeBridge, ChatScope.Factory chatScopeFactory, DateFormatter dateFormatter, Bundle bundle, MessageBuilder messageBuilder) {
            PagedDataSource dataSource;
            if (args.getChatId() != null && args.getGallery() != null && args.getInitial() != null) {
                // Saved state, when present, overrides the initial item and gallery
                ImageInfo currentItem = bundle != null ? (ImageInfo) bundle.getParcelable("state_current_item") : null;
                // The saved item and saved gallery fall back to the args independently, so a
                // bundle holding only one of the keys still takes the other value from the args.
                ArrayList currentGallery = bundle != null ? bundle.getParcelableArrayList("state_current_gallery") : null;
                dataSource = new ChatGalleryDataSource(args.getChatId(), currentItem == null ? args.getInitial() : currentItem, currentGallery == null ? args.getGallery() : currentGallery, appDatabase, storage, userScopeBridge, chatScopeFactory, dateFormatter, args.getMessageActions(), messageBuilder, args.getSender() == ImageViewerArgs.ViewerMode.MediaBrowser);
            } else {
                // Throws before building anything when there is no image to show; the message
                // includes the args' toString.
                if (args.getInitial() == null) {
                    throw new IllegalArgumentException("Invalid arguments passed to imageViewer " + args);
                }
                dataSource = new SingleImageDataSource(args.getInitial());
            }
            return dataSource;
        }

        public final PagedList<Long, ImageItem> createPagedList(PagedDataSource<Long, ImageItem> dataSource) {
            // The handler is bound to the main thread's looper, so anything posted through it runs
            // on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            return new PagedList<>(dataSource, handler, 10, 5, 0L, 16, null);
        }

        /**
         * Throws IllegalArgumentException for args without an initial image, the same rule
         * createDataSource keeps.
         */
        public final ImageInfo getInitialItem(ImageViewerArgs args) {
            ImageInfo initial = args.getInitial();
            if (initial == null) {
                throw new IllegalArgumentException("Invalid arguments passed to imageViewer");
            }
            return initial;
        }

        public Provider(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
