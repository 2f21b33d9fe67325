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
    }

    /**
     * As its callers read it, isWellFormed tells a chat of a service namespace
     * (PersistentChat.isSupportNamespace, titled by its addressee like a private chat): a group
     * chat, a channel or a private chat is none, so a group chat's notification keeps its own name.
     * isValidId still tells any chat id of the link shapes.
     */
    @Test
    public void onlyAServiceNamespaceChatReadsAsASupportChat() {
        assertFalse(ChatNamespaces.INSTANCE.isWellFormed("1/0/team"));
        assertFalse(ChatNamespaces.INSTANCE.isWellFormed("2/0/news"));
        assertFalse(ChatNamespaces.INSTANCE.isWellFormed("a1_b2"));
        assertFalse(ChatNamespaces.INSTANCE.isWellFormed("101/0/team_1700000000"));
        assertTrue(ChatNamespaces.INSTANCE.isWellFormed("5/0/help"));
        assertTrue(ChatNamespaces.isValidId("1/0/team"));
        assertTrue(ChatNamespaces.isValidId("a1_b2"));
        assertFalse(ChatNamespaces.isValidId("Not.A.Chat"));
    }
}
