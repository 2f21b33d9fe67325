package unnamed;

import com.yandex.messaging.internal.pending.OutgoingAttachment;

/** Turns the files the user picked into the attachments of outgoing messages. */
public final class PendingAttachments {
    private PendingAttachments() {
    }

    public static OutgoingAttachment toOutgoing(PendingAttachment attachment) {
        return new OutgoingAttachment.Local(attachment.uri, attachment.fileName);
    }
}
