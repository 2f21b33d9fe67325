package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

/**
 * The chat's operator for changes made on behalf of the user (deleting a message): the message
 * menu offers deletion only where the chat has one, and hands it to the delete callback with the
 * message; the menu's handler (ChatMessageActions, its DeleteCommand) runs it once the user
 * confirms.
 */
public interface ChatOperator {
    void execute(ServerMessageRef ref);
}
