/*
 * Carries the inputs for the image viewer: chat id, first image, gallery, message action options
 * and a viewer mode. toBundle writes them under fixed keys and Factory.fromBundle reads the same
 * keys back, so a key renamed in one must change in the other. The factory offers three shapes: a
 * chat gallery, a media-browser gallery with fixed options, and a lone image with no chat or
 * gallery. The extra constructors and static WithDefaults methods fill in omitted arguments
 * according to a bit mask.
 */
package com.yandex.messaging.ui.imageviewer;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.ImageInfo;
import unnamed.ViewerOptions;

public final class ImageViewerArgs {
    public static final Factory FACTORY = new Factory(null);
    /**
     * Null for a lone image, as are gallery and messageActions; ImageViewerModule picks its data
     * source based on which of these are present.
     */
    public final String chatId;
    public final ArrayList<ImageInfo> gallery;
    public final ImageInfo initial;
    public final ViewerOptions messageActions;
    public final ViewerMode sender;

    public ImageViewerArgs(String chatId, ImageInfo initial, ArrayList<ImageInfo> gallery, ViewerOptions messageActions, ViewerMode sender) {
        this.chatId = chatId;
        this.initial = initial;
        this.gallery = gallery;
        this.messageActions = messageActions;
        this.sender = sender;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final ArrayList<ImageInfo> getGallery() {
        return this.gallery;
    }

    public final ImageInfo getInitial() {
        return this.initial;
    }

    public final ViewerOptions getMessageActions() {
        return this.messageActions;
    }

    public final ViewerMode getSender() {
        return this.sender;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("chat_id", chatId);
        bundle.putParcelable("initial", initial);
        bundle.putParcelableArrayList("gallery", gallery);
        bundle.putParcelable("message_actions", this.messageActions);
        bundle.putSerializable("sender", this.sender);
        return bundle;
    }

    /**
     * Mask bit 16 marks an omitted sender, which becomes Chat; createForImage passes 16 and so
     * gets Chat.
     */
    public ImageViewerArgs(String chatId, ImageInfo initial, ArrayList gallery, ViewerOptions messageActions, ViewerMode sender, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(chatId, initial, gallery, messageActions, (mask & 16) != 0 ? ViewerMode.Chat : sender);
    }

    public ImageViewerArgs(String chatId, ImageInfo initial, ArrayList gallery, ViewerOptions messageActions, ViewerMode sender, DefaultConstructorMarker defaultConstructorMarker) {
        this(chatId, initial, gallery, messageActions, sender);
    }

    public static final class Factory {
        public Factory() {
        }

        // Bit 4 of the mask marks an omitted gallery, which then holds only the initial image
        public static ImageViewerArgs createWithDefaults(Factory factory, String chatId, ImageInfo initial, List gallery, ViewerOptions messageActions, int mask, Object marker) {
            return factory.create(chatId, initial, (mask & 4) != 0 ? CollectionsKt.listOf(initial) : gallery, messageActions);
        }

        /**
         * Applies the same bit 4 rule on the media-browser path.
         */
        public static ImageViewerArgs createForMediaBrowserWithDefaults(Factory factory, String chatId, ImageInfo initial, List gallery, int mask, Object marker) {
            return factory.createForMediaBrowser(chatId, initial, (mask & 4) != 0 ? CollectionsKt.listOf(initial) : gallery);
        }

        public final ImageViewerArgs create(String chatId, ImageInfo initial, List<ImageInfo> gallery, ViewerOptions messageActions) {
            // Copies the gallery into a new ArrayList, so later changes to the caller's list do
            // not reach these args, and the field has the ArrayList type that
            // putParcelableArrayList needs.
            return new ImageViewerArgs(chatId, initial, new ArrayList(gallery), messageActions, ViewerMode.Chat, null);
        }

        public final ImageViewerArgs createForMediaBrowser(String chatId, ImageInfo initial, List<ImageInfo> gallery) {
            // Always uses MediaBrowser mode with a fixed ViewerOptions set; callers cannot pass
            // options on this path.
            return new ImageViewerArgs(chatId, initial, new ArrayList(gallery), new ViewerOptions(false, false, false, false, true, true), ViewerMode.MediaBrowser, null);
        }

        public final ImageViewerArgs createForImage(ImageInfo image) {
            return new ImageViewerArgs(null, image, null, null, null, 16, null);
        }

        public final ImageViewerArgs fromBundle(Bundle bundle) {
            Serializable serializable = bundle.getSerializable("sender");
            // A missing sender, or one that is not a ViewerMode, falls back to Chat. The other
            // fields are read back as stored and may be null.
            ViewerMode sender = serializable instanceof ViewerMode ? (ViewerMode) serializable : null;
            return new ImageViewerArgs(bundle.getString("chat_id"), (ImageInfo) bundle.getParcelable("initial"), bundle.getParcelableArrayList("gallery"), (ViewerOptions) bundle.getParcelable("message_actions"), sender == null ? ViewerMode.Chat : sender, null);
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public enum ViewerMode {
        Chat,
        MediaBrowser
    }
}
