package unnamed;

import com.yandex.messaging.internal.entities.transport.ChatHistoryResponse;
import com.yandex.messaging.internal.entities.transport.HistoryResponse;
import com.yandex.messaging.internal.storage.MessagesRange;

/**
 * A history request of one chat's range, whose answer comes to onHistoryResponse (the transport's
 * request is built by the HistoryRequester it stands on).
 */
public class HistoryRequest extends HistoryRequester {
    public final String chatKey;

    public HistoryRequest(String chatId, MessagesRange range, String chatKey, long limit, Analytics3 analytics) {
        super(chatId, range, null, limit, null);
        this.chatKey = chatKey;
    }

    public void onHistoryResponse(HistoryResponse response) {
    }

    public ChatHistoryResponse extractChatHistory(HistoryResponse response) {
        return findChatHistory(response);
    }

    @Override
    public void onResponse(HistoryResponse response) {
        onHistoryResponse(response);
    }
}
