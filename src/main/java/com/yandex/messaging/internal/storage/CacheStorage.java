package com.yandex.messaging.internal.storage;

/**
 * The messenger's cache over the storage database, that {@code StorageDatabase.getCacheStorage()}
 * hands out. Declared with the members its callers in the build call; none calls one yet.
 */
public interface CacheStorage {
}
