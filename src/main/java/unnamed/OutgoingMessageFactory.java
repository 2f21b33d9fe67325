/*
 * Builds the OutgoingMessage objects a chat sends. Each create method except createUploadedMessage
 * gives the message a new client id. Text and media messages carry recipients and forward
 * references, and media messages also carry attachments. Poll and sticker messages carry neither.
 * createUploadedMessage is meant to follow the upload of a media message's files: it writes their
 * file ids into the message's own data object and returns a copy that keeps the client id but has
 * no attachments left.
 */
package unnamed;

import com.yandex.messaging.internal.entities.ForwardMessageRef;
import com.yandex.messaging.internal.entities.GalleryMessageData;
import com.yandex.messaging.internal.entities.MediaFileMessageData;
import com.yandex.messaging.internal.entities.MessageData;
import com.yandex.messaging.internal.entities.PollMessageData;
import com.yandex.messaging.internal.entities.StickerMessageData;
import com.yandex.messaging.internal.entities.message.CustomPayload;
import com.yandex.messaging.internal.entities.message.PlainMessage;
import com.yandex.messaging.internal.pending.OutgoingAttachment;

import java.util.List;
import java.util.UUID;

/** Makes the outgoing messages of a chat, each with a client id of its own. */
public final class OutgoingMessageFactory {

    /**
     * A random UUID string, so two calls practically never give the same id.
     */
    private static String newClientId() {
        return UUID.randomUUID().toString();
    }

    public OutgoingMessage createTextMessage(MessageData data, CustomPayload customPayload, String[] recipients,
            ForwardMessageRef[] forwardRefs, Intention source, boolean syncRead) {
        return new OutgoingMessage(newClientId(), data, customPayload, recipients, forwardRefs, null, source, syncRead);
    }

    public OutgoingMessage createMediaMessage(MessageData data, OutgoingAttachment[] attachments, ForwardMessageRef[] forwardRefs,
            Intention source, boolean syncRead, String[] recipients, CustomPayload customPayload) {
        return new OutgoingMessage(newClientId(), data, customPayload, recipients, forwardRefs, attachments, source, syncRead);
    }

    /**
     * The message once its files are on the backend: a file or image message names its uploaded
     * file, a gallery's items theirs (in the order of its attachments); nothing is left to upload.
     */
    public OutgoingMessage createUploadedMessage(OutgoingMessage message, List<UploadedFile> files) {
        // Only the first uploaded file is used for a single-file message; an empty list leaves
        // fileId as it was.
        if (message.data instanceof MediaFileMessageData && !files.isEmpty()) {
            ((MediaFileMessageData) message.data).fileId = files.get(0).getInfo().getFileId();
        }
        if (message.data instanceof GalleryMessageData) {
            PlainMessage.Item[] items = ((GalleryMessageData) message.data).items;
            // Stops at the shorter of items and files: with 3 items and 2 files, the third item
            // keeps its old id and size.
            for (int i = 0; i < items.length && i < files.size(); i++) {
                items[i].image.fileInfo.id = files.get(i).getInfo().getFileId();
                items[i].image.fileInfo.size = files.get(i).getInfo().getSize();
            }
        }
        // Reuses the same data object and client id; the null attachments mark that nothing
        // remains to upload.
        return new OutgoingMessage(message.clientId, message.data, message.customPayload, message.recipients, message.forwardRefs, null,
                message.source, message.syncRead);
    }

    public OutgoingMessage createPollMessage(PollMessageData data, Intention source, boolean syncRead, CustomPayload customPayload) {
        return new OutgoingMessage(newClientId(), data, customPayload, null, null, null, source, syncRead);
    }

    public OutgoingMessage createStickerMessage(StickerMessageData data, Intention source, CustomPayload customPayload) {
        // Stickers are always built with syncRead false, whatever the caller.
        return new OutgoingMessage(newClientId(), data, customPayload, null, null, null, source, false);
    }
}
