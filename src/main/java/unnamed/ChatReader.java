package unnamed;

/**
 * Reads one chat of the user (its timeline, its state) for the screens that show it; made per
 * chat by its builder and shared while a caller holds it.
 */
public interface ChatReader {
    /** What the reader knows of the chat now; a reader that keeps no messages knows no message's state. */
    default State state() {
        return messageRef -> null;
    }

    interface State {
        /** The menu state of one of the chat's messages, or null where the reader has none yet. */
        MessageUiState messageUiState(com.yandex.messaging.internal.ClientMessageRef messageRef);
    }

    interface Builder {
        ChatReader create(PersistentChat chat);
    }
}
