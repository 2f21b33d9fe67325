package com.yandex.messaging.internal.entities;

/**
 * Reading of the flags the storage keeps with a chat ({@code ChatStorageWriter.buildChatFlags}):
 * bit 1 a private chat, bit 2 a public one.
 */
public final class ChatFlags {
    public static final long PRIVATE = 1;
    public static final long PUBLIC = 2;
    /** The chat was removed for the user (the storage keeps its row). */
    public static final long DELETED = 4;

    private ChatFlags() {
    }

    /** The first flag bit: the chat is private. */
    public static boolean isPrivate(long flags) {
        return (flags & PRIVATE) != 0;
    }

    /** The third flag bit: the chat was removed for the user. */
    public static boolean isDeleted(long flags) {
        return (flags & DELETED) != 0;
    }

    /** The second flag bit: the chat is public. */
    public static boolean isPublic(long flags) {
        return (flags & PUBLIC) != 0;
    }
}
