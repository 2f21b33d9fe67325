package com.yandex.messaging.internal.storage;

import unnamed.CachedChat;

/**
 * The messenger's cache over the storage database, that {@code StorageDatabase.getCacheStorage()}
 * hands out. Declared with the members its callers in the build call.
 */
public interface CacheStorage {
    /**
     * Timestamp of the latest message the cache holds; 0 when it holds none.
     */
    long latestTimestamp();

    /**
     * Version of the chats' data the cache holds.
     */
    long chatDataVersion();

    /**
     * The cached chat with this internal id.
     */
    CachedChat getChat(long chatInternalId);

    /**
     * The info of the chat with this internal id, as the cache holds it now.
     */
    ChatInfo queryChatInfo(long chatInternalId);
}
