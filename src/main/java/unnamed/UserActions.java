package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

import java.util.Map;

/** What the user does to a chat from its messages: removes one, presses a bot's button. */
public interface UserActions {
    void deleteMessage(ServerMessageRef messageRef);

    /** A bot button's press: its text goes to the chat with the button's callback data (null when it has none). */
    void sendButtonClick(String text, Map<?, ?> callbackData);
}
