package unnamed;

import com.yandex.messaging.internal.storage.CacheStorage;
import com.yandex.messaging.internal.storage.StorageDatabase;

/**
 * The action of ChatActionDispatcher.startChatSession, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class StartChatSessionAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final StorageDatabase appDatabase;
    public final CacheStorage cacheStorage;

    public StartChatSessionAction(ChatRequest chatRequest, StorageDatabase appDatabase, CacheStorage cacheStorage) {
        this.chatRequest = chatRequest;
        this.appDatabase = appDatabase;
        this.cacheStorage = cacheStorage;
    }
}
