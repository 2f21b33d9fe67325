package unnamed;

import com.yandex.messaging.internal.storage.CacheStorage;

/**
 * The action of ChatActionDispatcher.forwardMessages, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class ForwardMessagesAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final CacheStorage cacheStorage;
    public final Analytics2 analytics;

    public ForwardMessagesAction(ChatRequest chatRequest, CacheStorage cacheStorage, Analytics2 analytics) {
        this.chatRequest = chatRequest;
        this.cacheStorage = cacheStorage;
        this.analytics = analytics;
    }
}
