package unnamed;

import com.yandex.messaging.internal.storage.CacheStorage;

/**
 * The graph of the signed-in user of a messenger profile: what exists only while a user is signed
 * in (the chats' components, the user's caches). {@link UserComponentHolder} hands it out on the
 * logic looper once it is built.
 */
public interface UserComponent {
    ChatRepository getChatRepository();

    CacheStorage getCacheStorage();
}
