package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.ChatId;

/** The requests of threads: a message's thread is the chat its id names (the chat's id, '_', the message's timestamp). */
public final class ThreadRequests {
    private ThreadRequests() {
    }

    public static ChatRequest fromMessage(ServerMessageRef messageRef) {
        return ChatRequests.existing(ChatId.Companion.encode(messageRef.getRequiredChatId(), messageRef.getTimestamp()));
    }
}
