/*
 * Sets a message's detentionReason and stores the change. Invoked with a cursor row, it edits that
 * row's MessageData, serializes it with the updater's shared adapter, and passes the JSON with the
 * row's client id to cacheWriter.findIdByKey. It then records a data-update operation for the chat
 * in the updater's change set.
 */
package unnamed;

import com.yandex.messaging.internal.entities.MessageData;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DetentionUpdate extends Lambda<Boolean> implements Function1<MessageCursor, Boolean> {

    public final TimelineUpdater updater;
    public final long chatInternalId;
    public final int reason;

    public DetentionUpdate(final int reason, final TimelineUpdater updater, long chatInternalId) {
        super(1);
        this.reason = reason;
        this.updater = updater;
        this.chatInternalId = chatInternalId;
    }

    @Override
    public final Boolean invoke(MessageCursor messageCursor) {
        MessageData messageData = messageCursor.getMessageData();
        messageData.detentionReason = reason;

        String changedData = updater.messageDataAdapter.toJson(messageData);
        long clientId = messageCursor.getClientId();

        // The stored copy gets the JSON before the timeline operation is built, with the same
        // order as the other row-data updates.
        updater.cacheWriter.findIdByKey(clientId, changedData);

        OperationChain.Operation op;
        op = updater.messageQueries.buildDataUpdate(chatInternalId, clientId, changedData);
        updater.changes.recordOperation(chatInternalId, op);

        // Returns true for every row it is given, because nothing here tests whether the row is
        // removed.
        return true;
    }
}
