/*
 * Sets the file id of a media message and stores the change. It reads the cursor row's MessageData
 * and handles it only when it is MediaFileMessageData. It then serializes the data with the
 * updater's adapter, passes the JSON to cacheWriter.findIdByKey with the row's client id, and
 * records a data-update operation in the updater's change set.
 */
package unnamed;

import com.yandex.messaging.internal.entities.MediaFileMessageData;
import com.yandex.messaging.internal.entities.MessageData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileIdUpdate extends Lambda<Boolean> implements Function1<MessageCursor, Boolean> {

    public final String fileId;
    public final TimelineUpdater updater;
    public final long chatInternalId;

    public FileIdUpdate(String fileId, TimelineUpdater updater, long chatInternalId) {
        super(1);
        this.fileId = fileId;
        this.updater = updater;
        this.chatInternalId = chatInternalId;
    }

    @Override
    public final Boolean invoke(MessageCursor messageCursor) {
        MediaFileMessageData mediaFileMessageData;
        long clientId = messageCursor.getClientId();

        MessageData messageData = messageCursor.getMessageData();
        // The instanceof test leaves mediaFileMessageData null for any other data type, including
        // null data.
        if (messageData instanceof MediaFileMessageData) {
            mediaFileMessageData = (MediaFileMessageData) messageData;
        } else {
            mediaFileMessageData = null;
        }
        if (mediaFileMessageData == null) {
            // A non-media row is left untouched and reported as false, so callers can tell that no
            // file id was written.
            return false;
        }

        mediaFileMessageData.fileId = fileId;
        String changedData = updater.messageDataAdapter.toJson(mediaFileMessageData);

        // Both writes use the same JSON string, so the stored data and the timeline operation
        // carry identical data.
        updater.cacheWriter.findIdByKey(clientId, changedData);

        OperationChain.Operation op;
        op = updater.messageQueries.buildDataUpdate(chatInternalId, clientId, changedData);
        updater.changes.recordOperation(chatInternalId, op);

        return true;
    }
}
