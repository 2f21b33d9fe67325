/*
 * Tests the default getChatTimestamp of StorageDatabase on a java.lang.reflect.Proxy that answers
 * only two abstract members. One is a map-backed ChatTimestampTable, the other a default-timestamp
 * counter starting at 100. Other default methods run their own bodies through invokeDefault, and
 * any other abstract method fails the test. A stored timestamp of 7 is kept; a stored 0 or an
 * absent entry takes the next default, which is then written back.
 */
package com.yandex.messaging.internal.storage;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import unnamed.ChatTimestampTable;

/** The chat-timestamp rule of the storage: a stored positive timestamp is kept, anything else gets the default. */
public class StorageDatabaseTest {
    private final Map<String, Long> stored = new HashMap<>();
    /**
     * Incremented on each getDefaultTimestamp call, so the values returned show how many defaults
     * were drawn.
     */
    private long nextDefault = 100;

    private final ChatTimestampTable table = new ChatTimestampTable() {
        @Override
        public Long findTimestamp(String chatId) {
            return stored.get(chatId);
        }

        @Override
        public long putTimestamp(String chatId, long timestamp) {
            stored.put(chatId, timestamp);
            return timestamp;
        }
    };

    private StorageDatabase database() {
        InvocationHandler handler = (proxy, method, args) -> {
            switch (method.getName()) {
                case "getChatTimestampTable":
                    return table;
                case "getDefaultTimestamp":
                    // Post-increment: the first call returns 100, the next 101.
                    return nextDefault++;
                default:
                    if (method.isDefault()) {
                        // Runs the interface's own default body on the proxy, so calls between
                        // StorageDatabase's default methods still reach this handler.
                        return InvocationHandler.invokeDefault(proxy, method, args);
                    }
                    throw new AssertionError("not used: " + method.getName());
            }
        };
        return (StorageDatabase) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {StorageDatabase.class}, handler);
    }

    @Test
    public void positiveTimestampIsKeptOthersGetTheDefaultOnce() {
        StorageDatabase database = database();
        stored.put("kept", 7L);
        stored.put("zero", 0L);

        assertEquals(7L, database.getChatTimestamp("kept"));
        // 0 is not positive, so it takes default 100, which replaces the stored 0 as checked at
        // the end.
        assertEquals(100L, database.getChatTimestamp("zero"));
        // A missing id takes the next default, 101; the repeat below returns it without drawing
        // 102.
        assertEquals(101L, database.getChatTimestamp("absent"));
        // The default is stored, so the next read returns it without taking another one.
        assertEquals(101L, database.getChatTimestamp("absent"));
        assertEquals(Long.valueOf(100L), stored.get("zero"));
    }
}
