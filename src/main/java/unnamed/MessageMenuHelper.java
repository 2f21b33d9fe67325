package unnamed;

import com.yandex.messaging.internal.ClientMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;

/** The message menu's choices that act on the chat: cancel or retry a message on its way out, pin, report, block, copy a link. */
public interface MessageMenuHelper {
    void cancel(ClientMessageRef messageRef);

    void retry(ClientMessageRef messageRef);

    void pinMessage(ServerMessageRef messageRef);

    void report(ClientMessageRef messageRef, boolean showReasonDescription);

    /** Blocks the author; onBlocked runs once the author is blocked. */
    void blockUser(String authorId, Runnable onBlocked);

    void copyLink(String link);
}
