package unnamed;

import com.yandex.messaging.internal.pending.OutgoingAttachment;

/** What AttachmentsUploader uploads: the files a message carries, and the id its uploads go under. */
public interface AttachmentsSource {
    /** Null for a message without files. */
    OutgoingAttachment[] getAttachments();

    /** The id of the message the uploads are for (the upload path's message id). */
    String getSessionId();
}
