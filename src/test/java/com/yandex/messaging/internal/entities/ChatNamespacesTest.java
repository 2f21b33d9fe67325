package com.yandex.messaging.internal.entities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The kind of a chat is read from the namespace and subtype at the front of its id. */
public class ChatNamespacesTest {

    @Test
    public void kindComesFromNamespaceAndSubtype() {
        assertTrue(ChatNamespaces.isGroupChat("1/0/team"));
        assertTrue(ChatNamespaces.INSTANCE.isChannelChat("2/0/news"));
        assertTrue(ChatNamespaces.isSystemChat("0/9/notices"));
        assertFalse(ChatNamespaces.isSystemChat("0/1/notices"));
        // A private chat "user_user" has no namespace: no group, no channel, no system chat.
        assertFalse(ChatNamespaces.isGroupChat("a1_b2"));
        assertFalse(ChatNamespaces.isSystemChat("a1_b2"));
        assertTrue(ChatNamespaces.isValidId("a1_b2"));
        assertFalse(ChatNamespaces.isValidId("Not.A.Chat"));
    }
}
