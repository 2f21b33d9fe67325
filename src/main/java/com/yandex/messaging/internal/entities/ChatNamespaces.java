/*
 * Answers questions about chat id strings by delegating to ChatId.Companion: well-formedness, id
 * validity, subtype, and whether the namespace marks a group, channel or system chat. Each method
 * rejects a null argument through Kotlin's parameter check before delegating. Some checks are
 * instance methods reached through INSTANCE, others are static.
 */
package com.yandex.messaging.internal.entities;

import kotlin.jvm.internal.Intrinsics;

public final class ChatNamespaces {
    public static final ChatNamespaces INSTANCE = new ChatNamespaces();

    private ChatNamespaces() {
    }

    public final boolean isWellFormed(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        return ChatId.Companion.isWellFormed(chatId);
    }

    public final boolean isChannelChat(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        return ChatId.Companion.getNamespace(chatId) == 2;
    }

    public static final boolean isGroupChat(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        return ChatId.Companion.getNamespace(chatId) == 1;
    }

    public static final boolean isSystemChat(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        ChatId.Companion companion = ChatId.Companion;
        // A system chat needs both namespace 0 and subtype 9; namespace 0 alone is not enough.
        return companion.getNamespace(chatId) == 0 && companion.getSubtype(chatId) == 9;
    }

    public static final boolean isValidId(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        return ChatId.Companion.isValidId(id);
    }

    public final int getSubtype(String chatId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        return ChatId.Companion.getSubtype(chatId);
    }
}
