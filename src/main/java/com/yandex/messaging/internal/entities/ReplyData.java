/*
 * Builds and holds the quote a reply shows. Moshi maps each field to its snake_case JSON key, and
 * Companion.fromMessages fills an instance from the first quoted Message. It copies the author and
 * time and the text, adds file details only for file messages, and sets one flag per message kind.
 */
package com.yandex.messaging.internal.entities;

import android.content.res.Resources;

import com.squareup.moshi.Json;

/**
 * The quoted message a reply shows above its own text: who wrote it, when, its text and what kind of
 * message it was. Kept with the reply (JSON in its row).
 */
public class ReplyData {
    /**
     * Single shared factory; its private constructor keeps this the only instance.
     */
    public static final Companion Companion = new Companion();

    @Json(name = "author_guid")
    public String authorGuid;

    @Json(name = "timestamp")
    public long timestamp;

    @Json(name = "text")
    public String text;

    @Json(name = "file_id")
    public String fileId;

    @Json(name = "file_name")
    public String fileName;

    /**
     * An Integer, not an int, so the quote of a non-file message keeps it null.
     */
    @Json(name = "file_source")
    public Integer fileSource;

    @Json(name = "is_sticker")
    public boolean isSticker;

    @Json(name = "is_poll")
    public boolean isPoll;

    @Json(name = "is_gallery")
    public boolean isGallery;

    @Json(name = "is_voice")
    public boolean isVoice;

    @Json(name = "is_media")
    public boolean isMedia;

    @Json(name = "is_animated_image")
    public boolean isAnimatedImage;

    @Json(name = "is_hidden_by_moderation")
    public boolean isHiddenByModeration;

    public long getTimestamp() {
        return timestamp;
    }

    public String getAuthorGuid() {
        return authorGuid;
    }

    public static final class Companion {
        private Companion() {
        }

        /** The reply data of the first of the quoted messages. */
        public ReplyData fromMessages(Resources resources, Message[] messages) {
            // Needs a non-empty array: an empty one throws ArrayIndexOutOfBoundsException, and
            // only the first message is ever quoted.
            Message quoted = messages[0];
            MessageData data = quoted.data;
            ReplyData reply = new ReplyData();
            reply.authorGuid = quoted.authorGuid;
            reply.timestamp = quoted.timestamp;
            // With no data, only the author and timestamp are set; text stays null and every flag
            // stays false.
            if (data != null) {
                reply.text = data.text;
                if (data instanceof MediaFileMessageData) {
                    MediaFileMessageData file = (MediaFileMessageData) data;
                    reply.fileId = file.fileId;
                    reply.fileName = file.fileName;
                    reply.fileSource = file.fileSource;
                }
                reply.isSticker = data instanceof StickerMessageData;
                reply.isPoll = data instanceof PollMessageData;
                reply.isGallery = data instanceof GalleryMessageData;
                reply.isVoice = data instanceof VoiceMessageData;
                // Also true for a sticker, since StickerMessageData extends MediaMessageData.
                reply.isMedia = data instanceof MediaMessageData;
                // For example, an ImageMessageData with animated false gives false, as does any
                // data that is not an image.
                reply.isAnimatedImage = data instanceof ImageMessageData && ((ImageMessageData) data).animated;
                reply.isHiddenByModeration = data.hiddenByModeration;
            }
            return reply;
        }
    }
}
