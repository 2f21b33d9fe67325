package unnamed;

import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.NotificationMeta;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One message as a chat's notification shows it: its text, the timeline row it came from, when it
 * was written, its kind, its author (id and the title shown for them), an image to show and the
 * message's data and notification meta.
 */
public final class ChannelMessage {
    public final String text;
    public final long rowId;
    public final long timestamp;
    public final int type;
    public final String authorId;
    public final String authorName;
    public final AvatarRef avatarRef;
    public final MessageData data;
    public final NotificationMeta notificationMeta;
    /** The message tells that a meeting started in the chat. */
    public final boolean isMeetingStart;

    public ChannelMessage(String text, long rowId, long timestamp, int type, String authorId, String authorName, AvatarRef avatarRef,
            MessageData data, NotificationMeta notificationMeta, boolean isMeetingStart) {
        this.text = text;
        this.rowId = rowId;
        this.timestamp = timestamp;
        this.type = type;
        this.authorId = authorId;
        this.authorName = authorName;
        this.avatarRef = avatarRef;
        this.data = data;
        this.notificationMeta = notificationMeta;
        this.isMeetingStart = isMeetingStart;
    }

    /** The form with defaults: bit 9 of the mask leaves isMeetingStart false. */
    public ChannelMessage(String text, long rowId, long timestamp, int type, String authorId, String authorName, AvatarRef avatarRef,
            MessageData data, NotificationMeta notificationMeta, boolean isMeetingStart, int mask, DefaultConstructorMarker marker) {
        this(text, rowId, timestamp, type, authorId, authorName, avatarRef, data, notificationMeta, (mask & 512) != 0 ? false : isMeetingStart);
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAuthorName() {
        return authorName;
    }

    public AvatarRef getAvatarRef() {
        return avatarRef;
    }

    /** The colour of the author's letter avatar: none of its own (the storage keeps none); one is picked from the name. */
    public String getAvatarColor() {
        return null;
    }
}
