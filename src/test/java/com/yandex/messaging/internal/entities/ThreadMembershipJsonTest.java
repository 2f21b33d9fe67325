/*
 * Checks the Moshi adapters for the thread-membership payloads. The added payload reads thread_id
 * with or without a chat_member object, skips unknown keys and writes thread_id back out. The
 * removed payload refuses a missing or null thread_id with a JsonDataException that names the
 * field.
 */
package com.yandex.messaging.internal.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Test;

public class ThreadMembershipJsonTest {
    private final Moshi moshi = new Moshi.Builder().build();

    @Test
    public void readsAMembershipWithAndWithoutTheMember() throws Exception {
        YouAddedToThreadDataJsonAdapter adapter = new YouAddedToThreadDataJsonAdapter(moshi);
        // The unknown key x is skipped rather than treated as an error.
        YouAddedToThreadData full = adapter.fromJson("{\"thread_id\":\"1/0/c_7\",\"chat_member\":{\"role\":\"admin\",\"rights\":[\"read\"],\"version\":3},\"x\":1}");
        assertEquals("1/0/c_7", full.getThreadId());
        assertEquals("admin", full.getChatMember().role);
        assertEquals(3L, full.getChatMember().version);

        YouAddedToThreadData bare = adapter.fromJson("{\"thread_id\":\"1/0/c_7\"}");
        assertNull(bare.getChatMember());
        // Only containment is checked, so how the writer emits the absent member is left open.
        assertTrue(adapter.toJson(bare).contains("\"thread_id\":\"1/0/c_7\""));
    }

    @Test
    public void rejectsAMissingOrNullThreadId() throws Exception {
        YouRemovedFromThreadDataJsonAdapter adapter = new YouRemovedFromThreadDataJsonAdapter(moshi);
        try {
            adapter.fromJson("{\"chat_member\":null}");
            fail();
        } catch (JsonDataException e) {
            // Both an absent thread_id and an explicit null are refused, and each message names
            // the field.
            assertTrue(e.getMessage().contains("thread_id"));
        }
        try {
            adapter.fromJson("{\"thread_id\":null}");
            fail();
        } catch (JsonDataException e) {
            assertTrue(e.getMessage().contains("thread_id"));
        }
    }
}
