/*
 * A history request for one message range that reports back through a ChatHistoryLoader listener.
 * The response arrives on the loader's looper and is first handled by the base class. Then its
 * chat history is extracted. A missing history calls onMissing. Otherwise the history goes to
 * onResponse, and the loader checks whether the target timestamp is present.
 */
package unnamed;

import android.os.Looper;

import kotlin.jvm.internal.Intrinsics;

import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.entities.transport.HistoryResponse;
import com.yandex.messaging.internal.storage.MessagesRange;

public final class RangeHistoryRequest extends HistoryRequest {
    public final MessagesRange range;
    public final Long timestamp;
    public final ChatHistoryLoader loader;
    public final ChatHistoryLoader.HistoryListener listener;

    public RangeHistoryRequest(MessagesRange range, ChatHistoryLoader loader, ChatHistoryLoader.HistoryListener listener,
                               Long timestamp, String chatId, String chatKey, long limit, Analytics3 analytics) {
        super(chatId, range, chatKey, limit, analytics);
        this.range = range;
        this.loader = loader;
        this.listener = listener;
        this.timestamp = timestamp;
    }

    @Override
    public void onHistoryResponse(HistoryResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // Responses must arrive on the looper the loader was created with.
        Assertions.assertSame(ChatHistoryLoader.getLooper(loader), Looper.myLooper());
        super.onHistoryResponse(response);
        ChatHistoryResponse chatHistory = extractChatHistory(response);
        if (chatHistory == null) {
            listener.onMissing();
        } else {
            listener.onResponse(chatHistory);
            // This check runs after onResponse, so one response can reach both onResponse and
            // onMissing.
            ChatHistoryLoader.verifyHistoryResponseStatic(loader, this.timestamp, this.range, chatHistory, this.listener);
        }
    }
}
