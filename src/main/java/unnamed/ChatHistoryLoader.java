package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.MessagesRange;

import java.util.List;

/**
 * Requests message ranges of one chat over the socket dispatcher. It checks on the looper's thread
 * that a requested timestamp actually arrived.
 */
public final class ChatHistoryLoader {
    public final TimelineContext timelineContext;
    public final Dispatcher socketConnection;
    public final Looper looper;
    public final CacheStorage storage;
    public final PersistentChat persistentChat;
    public final LimitProvider loadLimitProvider;
    public final Analytics3 analytics;

    /**
     * Static accessors let RangeHistoryRequest reach the looper and the verification step.
     */
    public static final Looper getLooper(ChatHistoryLoader loader) {
        return loader.looper;
    }

    public static final void verifyHistoryResponseStatic(ChatHistoryLoader loader, Long timestamp, MessagesRange messagesRange,
                                            ChatHistoryResponse response, ChatHistoryLoader.HistoryListener historyListener) {
        loader.verifyHistoryResponse(timestamp, messagesRange, response, historyListener);
    }

    public ChatHistoryLoader(TimelineContext timeline, Dispatcher dispatcher, Looper mainLooper, CacheStorage storage, PersistentChat persistentChat, LimitProvider loadLimitProvider, Analytics3 analytics) {
        ei6.f(timeline, "timelineContext");
        ei6.f(dispatcher, "socketConnection");
        ei6.f(mainLooper, "looper");
        ei6.f(storage, "storage");
        ei6.f(persistentChat, "persistentChat");
        ei6.f(loadLimitProvider, "loadLimitProvider");
        ei6.f(analytics, "analytics");
        timelineContext = timeline;
        socketConnection = dispatcher;
        looper = mainLooper;
        this.storage = storage;
        this.persistentChat = persistentChat;
        this.loadLimitProvider = loadLimitProvider;
        this.analytics = analytics;
    }

    public final Subscription requestMessageRange(MessagesRange messageRange, Long messageTimestamp, HistoryListener listener) {
        ei6.f(messageRange, "range");
        ei6.f(listener, "listener");
        // Must be called on the looper given to the constructor.
        Diagnostics.assertSame(looper, Looper.myLooper());
        // Nothing to request when storage already reaches the given timestamp.
        if (messageTimestamp != null && storage.getLastTimestamp(persistentChat.internalId) >= messageTimestamp) {
            // Callers still get a cancellable handle when nothing was enqueued.
            Subscription subscription = Subscription.NULL;
            ei6.e(subscription, "NULL");
            return subscription;
        }
        // The limit is read from the provider each time a request is built.
        RangeHistoryRequest request = new RangeHistoryRequest(messageRange, this, listener, messageTimestamp, timelineContext.getChatId(), timelineContext.getChatKey(), loadLimitProvider.getLimit(), this.analytics);
        Disposable call = socketConnection.enqueue(request);
        ei6.e(call, "fun requestMessageRange(\u2026e { call.cancel() }\n    }");
        // Cancelling the returned subscription cancels the enqueued call.
        return () -> cancelCall(call);
    }

    public static final void cancelCall(Disposable call) {
        ei6.f(call, "$call");
        call.cancel();
    }

    // Reports a miss when the requested timestamp is absent from the received messages.
    public final void verifyHistoryResponse(Long timestamp, MessagesRange messageRange, ChatHistoryResponse response, HistoryListener listener) {
        // A null timestamp, or one outside the range, never reports a miss.
        if (timestamp != null && messageRange.containsTimestamp(timestamp)) {
            ChatHistoryResponse.OutMessage[] messages = response.messages;
            List result;
            // Null messages count as an empty list, so a requested timestamp is then reported
            // missing.
            if (messages == null || (result = ArrayUtils.E(messages)) == null) {
                result = EmptyLists.l();
            }

            for (ChatHistoryResponse.OutMessage m : (List<ChatHistoryResponse.OutMessage>) result) {
                // Requires an exact server timestamp match. The first match ends the check without
                // a callback.
                if (m.serverMessage.serverMessageInfo.timestamp == timestamp.longValue()) {
                    return;
                }
            }

            listener.onMissing();
        }
    }

    /**
     * onMissing can follow onResponse for the same request.
     */
    public interface HistoryListener {
        void onResponse(ChatHistoryResponse response);

        void onMissing();
    }
}
