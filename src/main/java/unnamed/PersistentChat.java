/*
 * Immutable description of one chat: its ids, its kind flags and, for a thread, the parent message
 * it hangs off. The constructor checks a few consistency rules by assertion and derives namespace
 * flags, a subtype number and a report tag from the chat id and the flags. Equality and hashCode
 * use only chatInternalId, so two instances with the same internal id are equal even if other
 * fields differ. The companion builds one from a ChatRequestContext by copying the same fields.
 */
package unnamed;

import com.yandex.messaging.internal.ServerMessageRef;
import com.yandex.messaging.internal.entities.ChatId;
import com.yandex.messaging.internal.entities.ChatNamespaces;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PersistentChat {
    public static final Companion Companion = new Companion(null);
    public final long chatInternalId;
    public final String chatId;
    public final String addresseeId;
    public final boolean isPrivate;
    public final boolean isSavedMessages;
    public final boolean isStub;
    public final boolean isChatWithBot;
    public final boolean isChatWithSupportBot;
    public final String currentProfileId;
    public final boolean isTransient;
    public final boolean isPredicted;
    public final Long parentInternalId;
    public final Long parentMessageTimestamp;
    public final boolean isSystemNamespace;
    public final int namespaceId;
    public final boolean isThreadNamespace;
    /** The kind of party the chat is with, for the reports: saved messages, the support bot, a bot; null for people. */
    public final String chatTag;

    public static final class Companion {
        public Companion() {
        }

        /**
         * Copies the context field for field; the derived fields are then computed by the
         * constructor, as for any other instance.
         */
        public final PersistentChat fromInfo(ChatRequestContext info) {
            Intrinsics.checkNotNullParameter(info, "info");
            return new PersistentChat(info.chatInternalId, info.chatId, info.addresseeId, info.isPrivate, info.isSavedMessages, info.isStub, info.isChatWithBot, info.isChatWithSupportBot, info.currentProfileId, info.isTransient, info.isPredicted, info.parentInternalId, info.parentMessageTimestamp);
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Locates a thread's parent message. The chat id is parsed as a thread id, whose parent id
     * names the chat that holds the message, and the message is addressed there by its timestamp.
     */
    public static final class ParentMessageRef {
        public final ChatId.ThreadId threadId;
        public final long parentInternalId;
        public final long parentMessageTimestamp;
        public final String chatId;
        public final String threadChatId;
        public final ServerMessageRef messageRef;

        public ParentMessageRef(long parentInternalId, long parentMessageTimestamp, String chatId) {
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            this.parentInternalId = parentInternalId;
            this.parentMessageTimestamp = parentMessageTimestamp;
            this.chatId = chatId;
            ChatId.ThreadId threadId = new ChatId.ThreadId(chatId);
            this.threadId = threadId;
            this.threadChatId = threadId.getParentId().getValue();
            this.messageRef = new ServerMessageRef(this.threadId.getParentId().getValue(), parentMessageTimestamp);
        }

        public final long getParentInternalId() {
            return this.parentInternalId;
        }

        public final long getParentMessageTimestamp() {
            return this.parentMessageTimestamp;
        }
    }

    /**
     * chatId must be non-null. getParentRef returns a value only when both parentInternalId and
     * parentMessageTimestamp are given.
     */
    public PersistentChat(long chatInternalId, String chatId, String addresseeId, boolean isPrivate, boolean isSavedMessages, boolean isStub, boolean isChatWithBot, boolean isChatWithSupportBot, String currentProfileId, boolean isTransient, boolean isPredicted, Long parentInternalId, Long parentMessageTimestamp) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.chatInternalId = chatInternalId;
        this.chatId = chatId;
        this.addresseeId = addresseeId;
        this.isPrivate = isPrivate;
        this.isSavedMessages = isSavedMessages;
        this.isStub = isStub;
        this.isChatWithBot = isChatWithBot;
        this.isChatWithSupportBot = isChatWithSupportBot;
        this.currentProfileId = currentProfileId;
        this.isTransient = isTransient;
        this.isPredicted = isPredicted;
        this.parentInternalId = parentInternalId;
        this.parentMessageTimestamp = parentMessageTimestamp;
        // Rules checked by assertion: a private chat must have an addresseeId, and, below, a
        // support-bot chat must also be flagged as a bot chat.
        Assertions.assertTrue(!isPrivate || addresseeId != null);
        if (isChatWithSupportBot) {
            MentionsLog mentionsLog = MentionsLog.INSTANCE;
            if (!Assertions.isDisabled() && !isChatWithBot) {
                Assertions.fail("isChatWithSupportBot can not be true if isChatWithBot is false");
            }
        }
        // These values are fixed at construction from the chat id alone; toString, equals and
        // hashCode ignore them.
        this.isSystemNamespace = ChatNamespaces.isGroupChat(chatId);
        ChatNamespaces chatNamespaces = ChatNamespaces.INSTANCE;
        this.namespaceId = chatNamespaces.getSubtype(chatId);
        this.isThreadNamespace = chatNamespaces.isChannelChat(chatId);
        // Saved messages wins over both bot flags, and the support bot wins over a plain bot: a
        // chat flagged both saved and bot gets "saved".
        this.chatTag = isSavedMessages ? "saved" : isChatWithSupportBot ? "support_bot" : isChatWithBot ? "bot" : null;
    }

    public final String getCacheKey() {
        return PersistentChatKeys.INSTANCE.keyOf(this);
    }

    public final int getNamespaceId() {
        return this.namespaceId;
    }

    /**
     * Returns null unless both the parent internal id and the parent message timestamp are set.
     */
    public final ParentMessageRef getParentRef() {
        Long parentId = this.parentInternalId;
        if (parentId != null) {
            long longValue = parentId.longValue();
            Long timestamp = this.parentMessageTimestamp;
            if (timestamp != null) {
                return new ParentMessageRef(longValue, timestamp.longValue(), this.chatId);
            }
        }
        return null;
    }

    /** The chat's type as the reports name it: private, channel or group. */
    public final String chatType() {
        return this.isPrivate ? "private" : this.isThreadNamespace ? "channel" : "group";
    }

    public final boolean isThreadChat() {
        return this.isThreadNamespace;
    }

    public final boolean isSystemChat() {
        return this.isSystemNamespace;
    }

    /**
     * True only when the chat is neither private nor in the namespace behind isSystemChat.
     */
    public final boolean isLocalOnly() {
        return (this.isSystemNamespace || this.isPrivate) ? false : true;
    }

    public final boolean isSupportNamespace() {
        return ChatNamespaces.INSTANCE.isWellFormed(this.chatId);
    }

    /**
     * Addresses a message in this chat by timestamp, whereas ParentMessageRef addresses one in the
     * parent chat.
     */
    public final ServerMessageRef messageRef(long timestamp) {
        return new ServerMessageRef(this.chatId, timestamp);
    }

    public int hashCode() {
        return Long.hashCode(this.chatInternalId);
    }

    /**
     * Lists only the constructor arguments, not the derived fields.
     */
    public String toString() {
        long chatInternalId = this.chatInternalId;
        String chatId = this.chatId;
        String addresseeId = this.addresseeId;
        boolean isPrivate = this.isPrivate;
        boolean isSavedMessages = this.isSavedMessages;
        boolean isStub = this.isStub;
        boolean isChatWithBot = this.isChatWithBot;
        boolean isChatWithSupportBot = this.isChatWithSupportBot;
        String currentProfileId = this.currentProfileId;
        boolean isTransient = this.isTransient;
        boolean isPredicted = this.isPredicted;
        Long parentInternalId = this.parentInternalId;
        Long parentMessageTimestamp = this.parentMessageTimestamp;
        return "PersistentChat(chatInternalId=" + chatInternalId + ", chatId=" + chatId + ", addresseeId=" + addresseeId + ", isPrivate=" + isPrivate + ", isSavedMessages=" + isSavedMessages + ", isStub=" + isStub + ", isChatWithBot=" + isChatWithBot + ", isChatWithSupportBot=" + isChatWithSupportBot + ", currentProfileId=" + currentProfileId + ", isTransient=" + isTransient + ", isPredicted=" + isPredicted + ", parentInternalId=" + parentInternalId + ", parentMessageTimestamp=" + parentMessageTimestamp + ")";
    }

    /**
     * Only chatInternalId is compared, which matches hashCode; null or any other type gives false.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        boolean isPersistentChat = obj instanceof PersistentChat;
        PersistentChat persistentChat = isPersistentChat ? (PersistentChat) obj : null;
        return persistentChat != null && persistentChat.chatInternalId == this.chatInternalId;
    }
}
