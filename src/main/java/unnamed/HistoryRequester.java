package unnamed;

import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.entities.transport.CommonRequestFields;
import com.yandex.messaging.internal.entities.transport.HistoryRequest;
import com.yandex.messaging.internal.entities.transport.HistoryResponse;
import com.yandex.messaging.internal.storage.MessagesRange;

/**
 * A request for one range of one chat's history over the socket dispatcher: built anew for each
 * attempt (the range's bounds, at most limit messages), its answer read for the chat's history.
 */
public class HistoryRequester implements HistoryRequestHandler {
    public final String chatId;
    public final MessagesRange range;
    public final String chatName;
    public final long limit;
    public final Analytics2 requestTracker;

    public HistoryRequester(String chatId, MessagesRange range, String chatName, long limit, Analytics2 requestTracker) {
        this.chatId = chatId;
        this.range = range;
        this.chatName = chatName;
        this.limit = limit;
        this.requestTracker = requestTracker;
    }

    public HistoryRequest buildRequest(int attempt) {
        HistoryRequest request = new HistoryRequest();
        request.chatId = chatId;
        request.minTimestamp = range.getOldestTimestamp();
        request.maxTimestamp = range.getNewestTimestamp();
        request.limit = limit;
        request.commonFields = new CommonRequestFields(attempt > 0);
        return request;
    }

    public void onResponse(HistoryResponse response) {
        if (requestTracker != null) {
            requestTracker.reportEvent("history_loaded", "chat_id", chatId);
        }
    }

    /** The history of this request's chat in the answer; null when the answer has none. */
    public ChatHistoryResponse findChatHistory(HistoryResponse response) {
        if (response.chats != null) {
            for (ChatHistoryResponse chat : response.chats) {
                if (chatId.equals(chat.chatId)) {
                    return chat;
                }
            }
        }
        return null;
    }

    @Override
    public HistoryRequest createRequest(int attempt) {
        return buildRequest(attempt);
    }

    @Override
    public void onSuccess(HistoryResponse response) {
        onResponse(response);
    }

    @Override
    public void onFailure(HistoryResponse response) {
    }
}
