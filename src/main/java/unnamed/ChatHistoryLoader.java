/*
 * Requests a range of chat history over a Dispatcher and checks the reply for one target message
 * timestamp. requestMessageRange must run on the looper given at construction. It skips the
 * request when storage already reaches the target. Otherwise it sends a RangeHistoryRequest that
 * carries this loader and the listener. It returns a Subscription that cancels that call. When the
 * response arrives, the request calls back through verifyHistoryResponseStatic. That method fires
 * onMissing if the range covers the target but no returned message has that timestamp.
 */
package unnamed;

import android.os.Looper;

import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.MessagesRange;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChatHistoryLoader {
    public final PersistentChatView timelineContext;
    public final Dispatcher socketConnection;
    public final Looper looper;
    public final CacheStorage storage;
    public final PersistentChat persistentChat;
    public final ScreenHeightLimits loadLimitProvider;
    public final Analytics3 analytics;

    /**
     * Lets RangeHistoryRequest assert that responses arrive on this loader's looper.
     */
    public static final Looper getLooper(ChatHistoryLoader loader) {
        return loader.looper;
    }

    /**
     * Bridge that RangeHistoryRequest calls after it has delivered a response to the listener.
     */
    public static final void verifyHistoryResponseStatic(ChatHistoryLoader loader, Long timestamp, MessagesRange messagesRange,
                                            ChatHistoryResponse response, ChatHistoryLoader.HistoryListener historyListener) {
        loader.verifyHistoryResponse(timestamp, messagesRange, response, historyListener);
    }

    public ChatHistoryLoader(PersistentChatView timeline, Dispatcher dispatcher, Looper mainLooper, CacheStorage storage, PersistentChat persistentChat, ScreenHeightLimits loadLimitProvider, Analytics3 analytics) {
        Intrinsics.checkNotNullParameter(timeline, "timelineContext");
        Intrinsics.checkNotNullParameter(dispatcher, "socketConnection");
        Intrinsics.checkNotNullParameter(mainLooper, "looper");
        Intrinsics.checkNotNullParameter(storage, "storage");
        Intrinsics.checkNotNullParameter(persistentChat, "persistentChat");
        Intrinsics.checkNotNullParameter(loadLimitProvider, "loadLimitProvider");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        timelineContext = timeline;
        socketConnection = dispatcher;
        looper = mainLooper;
        this.storage = storage;
        this.persistentChat = persistentChat;
        this.loadLimitProvider = loadLimitProvider;
        this.analytics = analytics;
    }

    public final Subscription requestMessageRange(MessagesRange messageRange, Long messageTimestamp, HistoryListener listener) {
        Intrinsics.checkNotNullParameter(messageRange, "range");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Assertions.assertSame compares the loader's looper with the current thread's looper.
        Assertions.assertSame(looper, Looper.myLooper());
        // Nothing to request when storage already reaches the given timestamp.
        if (messageTimestamp != null && storage.getLastTimestamp(persistentChat.chatInternalId) >= messageTimestamp) {
            // Example: a stored last timestamp of 500 with target 400 returns the empty
            // subscription and sends nothing. Target 600 or a null target sends the request.
            Subscription subscription = Subscription.EMPTY;
            Intrinsics.checkNotNullExpressionValue(subscription, "NULL");
            return subscription;
        }
        // The page size comes from loadLimitProvider.
        RangeHistoryRequest request = new RangeHistoryRequest(messageRange, this, listener, messageTimestamp, timelineContext.getChatId(), timelineContext.getChatKey(), loadLimitProvider.getLimit(), this.analytics);
        Disposable call = socketConnection.sendRequest(request);
        Intrinsics.checkNotNullExpressionValue(call, "fun requestMessageRange(\u2026e { call.cancel() }\n    }");
        // Cancelling the returned subscription cancels the in-flight call.
        return () -> cancelCall(call);
    }

    public static final void cancelCall(Disposable call) {
        Intrinsics.checkNotNullParameter(call, "call");
        call.cancel();
    }

    // Reports a miss when the requested timestamp is absent from the received messages.
    public final void verifyHistoryResponse(Long timestamp, MessagesRange messageRange, ChatHistoryResponse response, HistoryListener listener) {
        // Example: if the range contains 150 and the messages carry 140 and 160, onMissing fires.
        // A message at 150 returns early.
        if (timestamp != null && messageRange.containsTimestamp(timestamp)) {
            ChatHistoryResponse.OutMessage[] messages = response.messages;
            List result;
            // A null messages array becomes an empty list, so a covered target then always leads
            // to onMissing.
            if (messages == null || (result = ArraysKt.toList(messages)) == null) {
                result = CollectionsKt.emptyList();
            }

            for (ChatHistoryResponse.OutMessage m : (List<ChatHistoryResponse.OutMessage>) result) {
                if (m.serverMessage.serverMessageInfo.timestamp == timestamp.longValue()) {
                    return;
                }
            }

            listener.onMissing();
        }
    }

    /**
     * onResponse receives each parsed response. onMissing reports a reply without chat history, or
     * a target message absent from the reply.
     */
    public interface HistoryListener {
        void onResponse(ChatHistoryResponse response);

        void onMissing();
    }
}
