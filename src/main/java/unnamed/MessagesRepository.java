/*
 * Builds a chat's recent messages by merging rows from the cache database with notifications
 * waiting in NotificationQueue, then splits the result by ownership against a stored range end.
 * buildMessages opens a cursor through openCursor, converts each queued notification with
 * toChannelMessage and interleaves both sources up to a requested count. getGroupedMessages calls
 * buildMessages, reads the limit from getRangeEnd and trims lists with dropLeadingBlank to fill
 * GroupedMessages. getFirstMessage reads through the same mapper factory. Every query is keyed by
 * persistentChat.chatInternalId.
 */
package unnamed;

import com.yandex.messaging.internal.entities.message.ServerNotification;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/** Loads chat messages from storage and merges them with pending server notifications. */
public final class MessagesRepository {

    /**
     * Creates the NotificationMapper that turns cursor rows into ChannelMessage objects;
     * buildMessages and getFirstMessage each ask it for a new mapper per call.
     */
    public final NotificationMapper.Factory messagesHandlerFactory;
    public final NotificationQueue notificationQueue;
    public final PersistentChat persistentChat;
    public final ThreadDao threadDao;
    public final RangeStore rangeStore;
    public final CacheStorage cacheDatabase;

    public MessagesRepository(NotificationMapper.Factory messagesHandlerFactory,
                              NotificationQueue notificationQueue,
                              PersistentChat persistentChat,
                              StorageDatabase appDatabase,
                              CacheStorage cacheDatabase) {
        Intrinsics.checkNotNullParameter(messagesHandlerFactory, "messagesHandlerFactory");
        Intrinsics.checkNotNullParameter(notificationQueue, "serverNotificationRepository");
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(cacheDatabase, "cacheDatabase");
        this.messagesHandlerFactory = messagesHandlerFactory;
        this.notificationQueue = notificationQueue;
        this.persistentChat = persistentChat;
        this.cacheDatabase = cacheDatabase;
        // The thread DAO and range store are taken once from appDatabase here; the database object
        // itself is not kept.
        this.threadDao = appDatabase.getAccountStorage();
        this.rangeStore = appDatabase.getUserCache();
    }

    /**
     * Skips messages until the first one with non-blank text and keeps everything from there on,
     * later blank ones included; for texts "", " ", "hi", "" the result is "hi", "". An all-blank
     * or empty input gives an empty list.
     */
    public final List<ChannelMessage> dropLeadingBlank(List<ChannelMessage> list) {
        List<ChannelMessage> result = new ArrayList<>();
        boolean seenNonEmpty = false;
        for (ChannelMessage message : list) {
            if (!seenNonEmpty) {
                String text = message.getText();
                if (!StringsKt.isBlank(text)) {
                    seenNonEmpty = true;
                    result.add(message);
                }
            } else {
                result.add(message);
            }
        }
        return result;
    }

    public final ChannelMessage getFirstMessage() {
        // Uses a mapper built with both flags false, whereas buildMessages passes the caller's
        // includeOwn.
        NotificationMapper mapper = this.messagesHandlerFactory.create(false, false);
        MessageCursor c = this.cacheDatabase.queryMessages(this.persistentChat.chatInternalId, 1);
        return CursorExtensions.useFirst(c, new FirstMessageFunction(mapper));
    }

    /**
     * A missing range end yields 0, so in getGroupedMessages every message with a positive
     * timestamp passes the greater-than test.
     */
    public final long getRangeEnd() {
        Long v = this.rangeStore.findRangeEnd(this.persistentChat.chatInternalId);
        return v != null ? v : 0L;
    }

    /**
     * Returns at most count messages; a count of zero or less returns an empty list, while the
     * cursor is still opened and closed.
     */
    public final List<ChannelMessage> buildMessages(boolean includeOwn, int count) {
        List<ChannelMessage> merged = new ArrayList<>();
        MessageCursor cursor = this.openCursor();
        try {
            cursor.moveToFirst();

            Iterable<ServerNotification> notifications = this.notificationQueue.getNotifications();
            // collectionSizeOrDefault uses the real size when the notifications are a Collection
            // and 10 otherwise, only as the starting capacity.
            List<ChannelMessage> pending = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notifications, 10));
            for (ServerNotification n : notifications) {
                pending.add(this.toChannelMessage(n));
            }

            NotificationMapper mapper = NotificationMapper.Factory.createWithDefaults$default(
                    this.messagesHandlerFactory, includeOwn, false, 2, null);
            int pendingIdx = 0;

            // Merge stored messages and pending notifications by timestamp
            while (!cursor.isAfterLast() && pendingIdx < pending.size() && merged.size() < count) {
                // The row at the cursor is re-mapped each round, because the cursor moves only
                // when its message is taken.
                ChannelMessage fromDb = cursor.mapTo(mapper);
                ChannelMessage fromQueue = pending.get(pendingIdx);
                Long dbTs = fromDb != null ? fromDb.getTimestamp() : null;
                // Takes the stored message only when its timestamp is strictly smaller; on equal
                // timestamps, or when the row maps to null, the queued message goes first and the
                // cursor stays put. Example with stored 10, 30, queued 20 and count 5: 10 is
                // taken, then 20 since 30 is not below 20, then the queue is empty and the next
                // loop adds 30.
                if (dbTs != null && dbTs < fromQueue.getTimestamp()) {
                    merged.add(fromDb);
                    cursor.moveToNext();
                } else {
                    merged.add(pending.get(pendingIdx));
                    pendingIdx++;
                }
            }

            // Once the queue is used up, the remaining rows are appended in cursor order, and rows
            // the mapper turns into null are skipped.
            while (!cursor.isAfterLast() && merged.size() < count) {
                ChannelMessage fromDb = cursor.mapTo(mapper);
                if (fromDb == null) {
                    cursor.moveToNext();
                    continue;
                }
                merged.add(fromDb);
                cursor.moveToNext();
            }

            // Once the cursor is exhausted, queued messages not yet merged are appended in queue
            // order until count is reached.
            int idx = pendingIdx;
            int endIdx = pending.size();
            while (idx < endIdx && merged.size() < count) {
                merged.add(pending.get(idx));
                idx++;
            }

            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, th);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        return merged;
    }

    public final GroupedMessages getGroupedMessages(boolean includeOwn, int count) {
        Iterable<ChannelMessage> messages = this.buildMessages(includeOwn, count);

        // Groups by isOwn while keeping first-seen order; the false bucket becomes rawOutgoing and
        // the true bucket rawIncoming, and a missing bucket becomes an empty list.
        Map<Boolean, List<ChannelMessage>> buckets = new LinkedHashMap<>();
        for (ChannelMessage msg : messages) {
            Boolean isOwn = msg.isOwn();
            List<ChannelMessage> bucket = buckets.get(isOwn);
            if (bucket == null) {
                bucket = new ArrayList<ChannelMessage>();
                buckets.put(isOwn, bucket);
            }
            bucket.add(msg);
        }
        List<ChannelMessage> rawOutgoing = buckets.get(false);
        if (rawOutgoing == null) rawOutgoing = CollectionsKt.emptyList();
        List<ChannelMessage> rawIncoming = buckets.get(true);
        if (rawIncoming == null) rawIncoming = CollectionsKt.emptyList();

        long rangeEnd = this.getRangeEnd();

        // allDropped trims leading blank-text messages from the whole outgoing side, with no
        // range-end test.
        List<ChannelMessage> allDropped = this.dropLeadingBlank(s52.O(rawOutgoing));

        List<ChannelMessage> afterRange = new ArrayList<>();
        // Keeps only the leading run past rangeEnd and stops at the first message that is not.
        // With rangeEnd 100 and timestamps 150, 120, 90, 130 the result is 150, 120, and 130 is
        // left out because the loop has already stopped at 90.
        for (ChannelMessage msg : rawOutgoing) {
            boolean pastRange = msg.getTimestamp() > rangeEnd;
            if (pastRange) afterRange.add(msg); else break;
        }
        List<ChannelMessage> pendingOutgoing = this.dropLeadingBlank(s52.O(afterRange));

        List<ChannelMessage> afterRange2 = new ArrayList<>();
        // Same leading-run rule for the incoming side, but its result is not passed through
        // dropLeadingBlank.
        for (ChannelMessage msg : rawIncoming) {
            boolean pastRange = msg.getTimestamp() > rangeEnd;
            if (pastRange) afterRange2.add(msg); else break;
        }
        List<ChannelMessage> incoming = s52.O(afterRange2);

        return new GroupedMessages(allDropped, pendingOutgoing, incoming);
    }

    public final MessageCursor openCursor() {
        // Falls back to a sort index of 0L when the thread DAO has none for this chat.
        Long sortIndex = this.threadDao.getLatestSortIndex(this.persistentChat.chatInternalId);
        return sortIndex != null
                ? this.cacheDatabase.queryMessageCursor(this.persistentChat.chatInternalId, sortIndex)
                : this.cacheDatabase.queryMessageCursor(this.persistentChat.chatInternalId, 0L);
    }

    public final ChannelMessage toChannelMessage(ServerNotification notification) {
        String notifText = null;
        ServerNotification.Text textWrapper = notification.getText();
        // Text stays null when the notification carries no Text wrapper.
        if (textWrapper != null) notifText = textWrapper.getNotificationText();
        // Normalize ms → µs
        long timestampMicros = TimeUnit.MILLISECONDS.toMicros(
                notification.getTimestampMs() != null ? notification.getTimestampMs() : System.currentTimeMillis());
        // When the notification has no timestamp, the current time is read here a second time, so
        // the microsecond and millisecond values can differ slightly; with 1500 ms given, they are
        // 1,500,000 and 1500.
        long timestampMs = notification.getTimestampMs() != null ? notification.getTimestampMs() : System.currentTimeMillis();
        String toGuid = notification.getToGuid();
        return new ChannelMessage(notifText, timestampMicros, timestampMs, 0, toGuid, null, null, null, null, false, 512, null);
    }

    /**
     * Kotlin function object handed to useFirst; super(1) sets its arity to one argument, the
     * cursor.
     */
    private static final class FirstMessageFunction extends Lambda<ChannelMessage> implements Function1<MessageCursor, ChannelMessage> {
        private final NotificationMapper notificationMapper;

        public FirstMessageFunction(NotificationMapper notificationMapper) {
            super(1);
            this.notificationMapper = notificationMapper;
        }

        @Override
        public final ChannelMessage invoke(MessageCursor cursor) {
            Intrinsics.checkNotNullParameter(cursor, "$this$useFirst");
            return cursor.mapTo(this.notificationMapper);
        }
    }
}
