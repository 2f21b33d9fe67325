package unnamed;

import com.yandex.messaging.internal.ClientMessageRef;

/** The messages of the timeline the user selected (for a group action). */
public interface MessageSelectionModel {
    void select(Item item);

    /** A selected message: its time, its history ids (null when it has none) and its ref (the message menu's). */
    final class Item {
        public final long time;
        public final Long messageHistoryId;
        public final Long chatHistoryId;
        public final ClientMessageRef ref;

        public Item(long time, Long messageHistoryId, Long chatHistoryId, ClientMessageRef ref) {
            this.time = time;
            this.messageHistoryId = messageHistoryId;
            this.chatHistoryId = chatHistoryId;
            this.ref = ref;
        }
    }
}
