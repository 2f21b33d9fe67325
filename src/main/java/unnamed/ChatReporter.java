package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;

/**
 * The chat screen's reports to the messenger's analytics (also handed to the views the meetings
 * plug-in makes for a chat): the threads opened from it.
 */
public final class ChatReporter {
    private final Analytics2 analytics;

    public ChatReporter(Analytics2 analytics) {
        this.analytics = analytics;
    }

    /** A thread opened from the timeline: its id, its message count and what its row showed. */
    public void reportThreadOpen(String threadId, int messageCount, boolean sharedMessageId, boolean isHotExists) {
        analytics.reportEvent("thread open", "thread_id", threadId, "messages", messageCount,
                "shared_message_id", sharedMessageId, "hot", isHotExists);
    }

    /** The message menu's reply in a thread of the message. */
    public void reportThreadReply(ServerMessageRef messageRef) {
        analytics.reportEvent("thread reply", "chat_id", messageRef.getChatId(), "timestamp", messageRef.getTimestamp());
    }

    /** The message menu's show-thread of the message. */
    public void reportThreadShow(ServerMessageRef messageRef) {
        analytics.reportEvent("thread show", "chat_id", messageRef.getChatId(), "timestamp", messageRef.getTimestamp());
    }
}
