package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

/** What the chat's input does for a message: a reply to it. */
public interface InputRequiredActions {
    void reply(String chatId, ServerMessageRef messageRef);
}
