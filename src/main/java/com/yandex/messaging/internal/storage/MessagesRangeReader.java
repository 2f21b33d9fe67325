package com.yandex.messaging.internal.storage;

import unnamed.Assertions;
import unnamed.MessageCursor;
import kotlin.jvm.internal.Intrinsics;

public final class MessagesRangeReader {
    /**
     * Builds a range from the row at position and the row after it. Null comes back if that row is
     * absent, has messageId -1 or historyId 0, or if the next id equals historyId or exceeds it.
     */
    public final MessagesRange readRange(MessageCursor cursor, int position, int anchorPosition) {
        boolean anchorMissingOrNotAfter;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        if (!cursor.moveToPosition(position)) {
            return null;
        }
        long messageId = cursor.getMessageId();
        if (messageId == -1) {
            return null;
        }
        long historyId = cursor.getHistoryId();
        if (historyId == 0) {
            return null;
        }
        if (!cursor.moveToNext()) {
            // With no following row, the range runs from historyId down to 0.
            return MessagesRange.factory.fromNewest(historyId);
        }
        long nextMessageId = cursor.getMessageId();
        // When isForwardedCopyFlagSet is true, the next row's remote id stands in for its message id. That
        // remote id must be non-null.
        if (cursor.isForwardedCopyFlagSet()) {
            Long remoteIdRaw = cursor.getRemoteIdRaw();
            if (remoteIdRaw != null) {
                nextMessageId = remoteIdRaw.longValue();
                if (nextMessageId > historyId) {
                    return null;
                }
            } else {
                throw new IllegalStateException();
            }
        }
        boolean fromNewest = true;
        Assertions.assertFalse(nextMessageId == -1);
        if (nextMessageId >= historyId) {
            return null;
        }
        // This leaves the cursor at anchorPosition. If anchorPosition is off the cursor or not
        // after position, loading goes FromNewest; otherwise it goes FromOldest.
        if (!cursor.moveToPosition(anchorPosition)) {
            anchorMissingOrNotAfter = true;
        } else {
            anchorMissingOrNotAfter = anchorPosition <= position;
        }
        if (!anchorMissingOrNotAfter) {
            fromNewest = false;
        }
        return MessagesRange.factory.create(historyId, nextMessageId, fromNewest ? MessagesRange.LoadingType.FromNewest : MessagesRange.LoadingType.FromOldest);
    }
}
