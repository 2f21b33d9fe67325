/*
 * Computes MessagesRange values for a chat's cached history around a message, the newest messages
 * or the chat's last recorded timestamp, returning null in several cases. Each lookup opens a
 * short cursor from the cache storage for the chat's internal id and locates the target row by
 * timestamp with findMatchingPosition. It then asks the range reader for a range between two
 * cursor positions. Every cursor is closed in a finally block, and an exception from the body is
 * rethrown after being recorded so that closeFinally can attach any close failure to it. The
 * is...Missing predicates are true exactly when their lookup returns null, and canLoadMore
 * combines them.
 */
package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.MessagesRange;
import com.yandex.messaging.internal.storage.MessagesRangeReader;
import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessagePositionResolver {
    public final CacheStorage cacheStorage;
    public final StorageDatabase appDatabase;
    public final PersistentChat persistentChat;
    public final TimelineReader timelineReader;
    public final MessagesRangeReader missedRangeCalculator;
    public final ScreenHeightLimits limitProvider;
    public final ThreadDao timelineDao;

    public MessagePositionResolver(CacheStorage cacheStorage,
                                   StorageDatabase appDatabase,
                                   PersistentChat persistentChat,
                                   TimelineReader timelineReader,
                                   MessagesRangeReader missedRangeCalculator,
                                   ScreenHeightLimits limitProvider) {
        Intrinsics.checkNotNullParameter(cacheStorage, "cacheStorage");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(timelineReader, "timelineReader");
        Intrinsics.checkNotNullParameter(missedRangeCalculator, "missedRangeCalculator");
        Intrinsics.checkNotNullParameter(limitProvider, "limitProvider");
        this.cacheStorage = cacheStorage;
        this.appDatabase = appDatabase;
        this.persistentChat = persistentChat;
        this.timelineReader = timelineReader;
        this.missedRangeCalculator = missedRangeCalculator;
        this.limitProvider = limitProvider;
        // Derived once from the database here, so later lookups of the last timestamp always use
        // this account storage.
        this.timelineDao = appDatabase.getAccountStorage();
    }

    public final MessagesRange findDefaultRange() {
        return findLatestRange();
    }

    /**
     * Looks at up to two rows on each side of the timestamp. If the target is found among the
     * older rows and readRange over that single position gives null, the result is null. The same
     * happens when the target is the first newer row, or when readRange over newer row 0 gives
     * null. Otherwise it returns a range around the newest message at this timestamp. A target
     * that is absent from the older cursor (-1) skips the first check.
     */
    public final MessagesRange findExactRange(long timestamp) {
        MessageCursor olderCursor = this.cacheStorage.queryOlderMessages(this.persistentChat.chatInternalId, timestamp, 2);
        Throwable olderThrown = null;
        try {
            int matchingPosition = findMatchingPosition(olderCursor, 0, timestamp);
            if (matchingPosition >= 0 && this.missedRangeCalculator.readRange(olderCursor, matchingPosition, matchingPosition) == null) {
                return null;
            }
        } catch (Throwable th) {
            olderThrown = th;
            throw th;
        } finally {
            CloseableKt.closeFinally(olderCursor, olderThrown);
        }
        MessageCursor newerCursor = this.cacheStorage.queryNewerMessages(this.persistentChat.chatInternalId, timestamp, 2);
        Throwable newerThrown = null;
        try {
            if (findMatchingPosition(newerCursor, 0, timestamp) == 0 || this.missedRangeCalculator.readRange(newerCursor, 0, 0) == null) {
                return null;
            }
        } catch (Throwable th) {
            newerThrown = th;
            throw th;
        } finally {
            CloseableKt.closeFinally(newerCursor, newerThrown);
        }
        return MessagesRange.factory.aroundNewest(timestamp);
    }

    /**
     * Reads up to one screen's worth of older rows. If the target is not among the first two, it
     * returns a range loading from the newest message at the timestamp; otherwise the cursor is
     * scanned from row 0 against the match.
     */
    public final MessagesRange findRangeAt(long timestamp) {
        int limit = this.limitProvider.getLimit();
        MessageCursor cursor = this.cacheStorage.queryOlderMessages(this.persistentChat.chatInternalId, timestamp, limit);
        Throwable thrown = null;
        try {
            int matchingPosition = findMatchingPosition(cursor, 0, timestamp);
            if (matchingPosition == -1) {
                return MessagesRange.factory.fromNewest(timestamp);
            }
            return findRangeInCursor(cursor, limit, matchingPosition);
        } catch (Throwable th) {
            thrown = th;
            throw th;
        } finally {
            CloseableKt.closeFinally(cursor, thrown);
        }
    }

    /**
     * Reads newer rows and searches for the target from the last row backwards. With no match it
     * returns a FromOldest range from Long.MAX_VALUE down to the timestamp. Otherwise each earlier
     * row is paired with the match, nearest first. For example, a match at 3 tries readRange(2,
     * 3), then (1, 3), then (0, 3), and returns the first non-null result or null.
     */
    public final MessagesRange findRangeBefore(long timestamp) {
        MessageCursor cursor = this.cacheStorage.queryNewerMessages(this.persistentChat.chatInternalId, timestamp, this.limitProvider.getLimit());
        Throwable thrown = null;
        try {
            int matchingPosition = findMatchingPosition(cursor, cursor.getCount() - 1, timestamp);
            if (matchingPosition == -1) {
                return MessagesRange.factory.create(Long.MAX_VALUE, timestamp, MessagesRange.LoadingType.FromOldest);
            }
            for (int position = matchingPosition - 1; -1 < position; position--) {
                MessagesRange range = this.missedRangeCalculator.readRange(cursor, position, matchingPosition);
                if (range != null) {
                    return range;
                }
            }
            return null;
        } catch (Throwable th) {
            thrown = th;
            throw th;
        } finally {
            CloseableKt.closeFinally(cursor, thrown);
        }
    }

    /**
     * A null last timestamp gives null. A stored zero is replaced by the cache's default timestamp
     * for the chat, and only a positive result is resolved through findRangeForMessage; anything
     * else also yields null.
     */
    public final MessagesRange findLastRange() {
        Long lastTimestamp = this.timelineDao.findLastTimestamp(this.persistentChat.chatInternalId);
        MessagesRange findRangeForMessage = null;
        if (lastTimestamp != null) {
            long longValue = lastTimestamp;
            if (longValue == 0L) {
                longValue = this.cacheStorage.getDefaultTimestamp(this.persistentChat.chatInternalId);
            }
            if (longValue > 0L) {
                findRangeForMessage = findRangeForMessage(this.persistentChat.messageRef(longValue));
            }
        }
        return findRangeForMessage;
    }

    public final MessagesRange findLatestRange() {
        int limit = this.limitProvider.getLimit();
        // Long.MAX_VALUE as the upper bound makes the query return the newest limit rows, and
        // position 0 is used as the match.
        MessageCursor cursor = this.cacheStorage.queryOlderMessages(this.persistentChat.chatInternalId, Long.MAX_VALUE, limit);
        Throwable thrown = null;
        try {
            return findRangeInCursor(cursor, limit, 0);
        } catch (Throwable th) {
            thrown = th;
            throw th;
        } finally {
            CloseableKt.closeFinally(cursor, thrown);
        }
    }

    public final boolean isLastRangeMissing() {
        return findLastRange() == null;
    }

    /**
     * Tries readRange(position, matchingPosition) for every position from 0 up to count - 2,
     * returning the first non-null range; for example, five rows try positions 0 to 3. With fewer
     * than two rows the loop is skipped.
     */
    public final MessagesRange findRangeInCursor(MessageCursor messageCursor, int limit, int matchingPosition) {
        int lastPairStart = messageCursor.getCount() - 2;
        if (lastPairStart >= 0) {
            MessagesRange readRange;
            int position = 0;
            while (true) {
                readRange = this.missedRangeCalculator.readRange(messageCursor, position, matchingPosition);
                if (readRange != null) {
                    return readRange;
                }
                if (position == lastPairStart) {
                    break;
                }
                position++;
            }
        }
        int lastPosition = messageCursor.getCount() - 1;
        // Fewer rows than requested means older history may still be missing.
        boolean below = messageCursor.getCount() < limit;
        if (!below) {
            return null;
        }
        // When the scan finds nothing and the cursor came back short, the oldest row read (the
        // last position) decides the fallback range.
        if (!messageCursor.moveToPosition(lastPosition)) {
            return null;
        }
        // A zero history id gives no anchor, so no fallback range is built.
        if (messageCursor.getHistoryId() == 0L) {
            return null;
        }
        return MessagesRange.factory.fromNewest(messageCursor.getHistoryId());
    }

    public final boolean isMissing(ServerMessageRef serverMessageRef) {
        Intrinsics.checkNotNullParameter(serverMessageRef, "serverMessageRef");
        return findRangeForMessage(serverMessageRef) == null;
    }

    public final boolean isLatestRangeMissing() {
        return findDefaultRange() == null;
    }

    /**
     * Stops early in two cases: when a first timeline message is given and its range is found, and
     * when the position is last() and the last range is found. Positions are compared by identity,
     * so only the exact instances from last() and latest() take those branches. Any other position
     * returns true, and latest() returns true only when the latest range is missing.
     */
    public final boolean canLoadMore(MessagePosition messagePosition, ServerMessageRef firstTimelineMessage) {
        Intrinsics.checkNotNullParameter(messagePosition, "messagePosition");
        if (firstTimelineMessage != null && !isMissing(firstTimelineMessage)) {
            return false;
        }
        if (messagePosition == MessagePosition.last() && !isLastRangeMissing()) {
            return false;
        }
        return messagePosition != MessagePosition.latest() || isLatestRangeMissing();
    }

    public final MessagesRange findRangeForMessage(ServerMessageRef serverMessageRef) {
        Intrinsics.checkNotNullParameter(serverMessageRef, "serverMessageRef");
        // The timestamp is first normalised by resolveTimestamp, so an error row that covers the
        // requested point is looked up by its own raw id.
        long timestamp = resolveTimestamp(serverMessageRef.getTimestamp());
        // Tries three lookups in order: the exact match, then the newer side, and only if that
        // gives null, the older side.
        MessagesRange exactRange = findExactRange(timestamp);
        if (exactRange == null) {
            MessagesRange range = findRangeBefore(timestamp);
            if (range == null) {
                range = findRangeAt(timestamp);
            }
            return range;
        }
        return exactRange;
    }

    // Returns the position of the message with the given timestamp at initialPosition or the one before it, or -1.
    public final int findMatchingPosition(MessageCursor cursor, int initialPosition, long targetTimestamp) {
        if (!cursor.moveToPosition(initialPosition)) {
            return -1;
        }
        int nextPosition = initialPosition - 1;
        // Rows without the forwarded-copy flag are matched by raw id; flagged rows are matched by
        // their remote id below.
        if (!cursor.isForwardedCopyFlagSet()) {
            if (cursor.getRawId() == targetTimestamp) {
                return initialPosition;
            }
            if (!cursor.moveToPosition(nextPosition) || cursor.getRawId() != targetTimestamp) {
                return -1;
            }
            return nextPosition;
        }
        Long remoteId = cursor.getRemoteIdRaw();
        if (remoteId == null || remoteId != targetTimestamp) {
            return -1;
        }
        // For a matching flagged row, the previous row wins when its raw id also equals the
        // target; otherwise the flagged row itself is returned.
        if (cursor.moveToPosition(nextPosition)) {
            if (cursor.getRawId() != targetTimestamp) {
                return initialPosition;
            }
            return nextPosition;
        }
        return initialPosition;
    }

    /**
     * Returns the timestamp unchanged when it matches one of the first two newer rows, when the
     * cursor has no last row, or when the last row is not in error status. For an error row whose
     * history id and raw id bracket the timestamp, the raw id is returned instead. For example,
     * history id 100, raw id 200 and timestamp 150 give 200, while timestamp 250 stays 250.
     */
    public final long resolveTimestamp(long timestamp) {
        MessageCursor cursor = this.cacheStorage.queryNewerMessages(this.persistentChat.chatInternalId, timestamp, 2);
        Throwable thrown = null;
        try {
            if (findMatchingPosition(cursor, 0, timestamp) != -1 || !cursor.moveToLast() || !cursor.isErrorStatus()) {
                return timestamp;
            }
            if (!(cursor.getHistoryId() < timestamp && timestamp < cursor.getRawId())) {
                return timestamp;
            }
            return cursor.getRawId();
        } catch (Throwable th) {
            thrown = th;
            throw th;
        } finally {
            CloseableKt.closeFinally(cursor, thrown);
        }
    }
}
