package unnamed;

import com.yandex.messaging.internal.entities.ChatFlags;

import kotlin.jvm.internal.Intrinsics;

/**
 * A stored chat row (ChatEntity) as the chat the timeline and the writers work with
 * (PersistentChat): private when it has an addressee or its private flag, the user's saved
 * messages when it is the special (self) chat (ChatStorageWriter's flag 8).
 */
public final class ChatEntityMapper {
    /** ChatStorageWriter.buildChatFlags' bit of a special chat id. */
    private static final long SPECIAL_CHAT = 8;

    private ChatEntityMapper() {
    }

    public static PersistentChat toPersistentChat(ChatEntity chat) {
        Intrinsics.checkNotNullParameter(chat, "chat");
        boolean isPrivate = chat.addresseeId != null || ChatFlags.isPrivate(chat.flags);
        return new PersistentChat(chat.internalId, chat.chatId, chat.addresseeId, isPrivate, (chat.flags & SPECIAL_CHAT) != 0, false, false, false,
            chat.currentProfileId, chat.isTransient, false, chat.parentInternalId, chat.parentMessageTimestamp);
    }
}
