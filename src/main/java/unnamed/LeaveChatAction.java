package unnamed;

import com.yandex.messaging.internal.storage.CacheStorage;

/**
 * The action of ChatActionDispatcher.leaveChat, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class LeaveChatAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final CacheStorage cacheStorage;

    public LeaveChatAction(ChatRequest chatRequest, CacheStorage cacheStorage) {
        this.chatRequest = chatRequest;
        this.cacheStorage = cacheStorage;
    }
}
