package com.yandex.messaging.internal.entities;

import java.util.List;

/**
 * What a message carries, as the timeline stores it (JSON in the message row) and shows it. The kind is
 * the subclass; {@link #type} is its number, the one the row's type column and the timeline's view types
 * read (see {@link #kindOf}).
 */
public abstract class MessageData {
    public static final int TYPE_REMOVED = -1;
    public static final int TYPE_EMPTY = -2;
    public static final int TYPE_MODERATED_OUT = -3;
    public static final int TYPE_TECH = -4;
    /** A call's record: a service kind beyond the plain one. */
    public static final int TYPE_CALL_INFO = -5;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_STICKER = 4;
    public static final int TYPE_FILE = 6;
    public static final int TYPE_DIV = 7;
    public static final int TYPE_UNSUPPORTED = 8;
    public static final int TYPE_GALLERY = 10;
    public static final int TYPE_VOICE = 11;
    public static final int TYPE_POLL = 12;

    public int type;
    public String text;
    public List<MessageSpan> textSpans;
    public String payloadId;
    public boolean hiddenByModeration;
    public Boolean moderationUserChoice;
    public Integer detentionReason;
    public long reactionsVersion;
    public MessageReactions reactions;
    public Boolean urlPreviewDisabled;

    protected MessageData(int type) {
        this.type = type;
    }

    /** The message is held back (it has a detention reason). */
    public boolean isDetained() {
        return detentionReason != null;
    }

    /** A service (tech) kind of message: the plain one and those beyond it. */
    public static boolean isSpecialError(int type) {
        return type <= TYPE_TECH;
    }

    /** A service kind beyond the plain one (a call's record). */
    public static boolean isSpecialStatus(int type) {
        return type < TYPE_TECH;
    }

    /** The kind a stored type number stands for; a number this client does not know is unsupported. */
    public static Class<? extends MessageData> kindOf(int type) {
        switch (type) {
            case TYPE_REMOVED:
                return RemovedMessageData.class;
            case TYPE_EMPTY:
                return EmptyMessageData.class;
            case TYPE_MODERATED_OUT:
                return ModeratedOutMessageData.class;
            case TYPE_TECH:
                return TechBaseMessage.class;
            case TYPE_CALL_INFO:
                return TechCallInfoMessage.class;
            case TYPE_TEXT:
                return TextMessageData.class;
            case TYPE_IMAGE:
                return ImageMessageData.class;
            case TYPE_STICKER:
                return StickerMessageData.class;
            case TYPE_FILE:
                return FileMessageData.class;
            case TYPE_DIV:
                return DivMessageData.class;
            case TYPE_GALLERY:
                return GalleryMessageData.class;
            case TYPE_VOICE:
                return VoiceMessageData.class;
            case TYPE_POLL:
                return PollMessageData.class;
            default:
                return UnsupportedMessageData.class;
        }
    }
}
