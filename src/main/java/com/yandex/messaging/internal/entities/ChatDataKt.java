package com.yandex.messaging.internal.entities;

import kotlin.jvm.internal.Intrinsics;

/**
 * Chat data helpers of the chat writer (ChatStorageWriter).
 */
public final class ChatDataKt {
    private ChatDataKt() {
    }

    /** The user's private chat with themself, as the writer stores it first (version 0): the user writes to it. */
    public static ChatData createSelfChat(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        ChatData chat = new ChatData();
        chat.chatId = ChatId.Companion.getSelfChatId(userId);
        chat.isPrivate = true;
        chat.members = new String[] {userId};
        chat.rights = new String[] {"write"};
        chat.version = 0;
        return chat;
    }

    public static boolean isThread(ChatData chatData) {
        Intrinsics.checkNotNullParameter(chatData, "<this>");
        return ChatId.Companion.isThread(chatData.getChatId());
    }
}
