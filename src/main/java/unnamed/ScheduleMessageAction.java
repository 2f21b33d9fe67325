package unnamed;

import com.yandex.messaging.internal.storage.StorageDatabase;

/**
 * The action of ChatActionDispatcher.scheduleMessage, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class ScheduleMessageAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final long timestamp;
    public final StorageDatabase appDatabase;
    public final Analytics2 analytics;

    public ScheduleMessageAction(ChatRequest chatRequest, long timestamp, StorageDatabase appDatabase, Analytics2 analytics) {
        this.chatRequest = chatRequest;
        this.timestamp = timestamp;
        this.appDatabase = appDatabase;
        this.analytics = analytics;
    }
}
