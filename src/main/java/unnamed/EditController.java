package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

/** Starts the edit of a message of the user in the chat's input. */
public interface EditController {
    void startEdit(ServerMessageRef messageRef);
}
