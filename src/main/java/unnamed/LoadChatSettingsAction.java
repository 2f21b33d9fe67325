package unnamed;

import com.yandex.messaging.internal.storage.CacheStorage;

/**
 * The action of ChatActionDispatcher.loadChatSettings, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class LoadChatSettingsAction implements ActionsHolder.Action {
    public final ChatRequest chatRequest;
    public final CacheStorage cacheStorage;

    public LoadChatSettingsAction(ChatRequest chatRequest, CacheStorage cacheStorage) {
        this.chatRequest = chatRequest;
        this.cacheStorage = cacheStorage;
    }
}
