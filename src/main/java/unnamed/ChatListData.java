/*
 * Holds one chat-list row built from its constructor arguments, plus three values computed once at
 * construction: two tests on the flags bitmask and a chat identity derived from chatId. equals and
 * hashCode compare only the eight constructor arguments. The derived fields come from those same
 * arguments, so two equal rows also have equal derived values. isSelf compares chatId with the
 * self-chat id that ChatId builds from addresseeId.
 */
package unnamed;

import com.yandex.messaging.internal.entities.ChatFlags;
import com.yandex.messaging.internal.entities.ChatId;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable chat list row. hasPrivateFlag, hasPublicFlag and chatIdentity are derived from constructor
 * arguments.
 */
public final class ChatListData {

    /**
     * May be null, because the constructor does not check it; isSelf, equals and hashCode all
     * handle a null value.
     */
    public final String addresseeId;

    public final String chatId;

    public final String chatName;

    /**
     * Computed by ChatRequests.chatIdOf from chatId at construction, and left out of equals,
     * hashCode and toString.
     */
    public final ChatRequest chatIdentity;
    public final long flags;
    public final boolean hasPrivateFlag;
    public final boolean hasPublicFlag;
    public final long internalId;
    public final boolean isMuted;
    public final boolean isPinned;
    public final int unseenCount;

    public ChatListData(String chatId, long internalId, String chatName, int unseenCount, boolean isPinned, boolean isMuted, String addresseeId, long flags) {
        // Only chatId and chatName are checked for null; a null addresseeId is accepted.
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(chatName, "chatName");
        this.chatId = chatId;
        this.internalId = internalId;
        this.chatName = chatName;
        this.unseenCount = unseenCount;
        this.isPinned = isPinned;
        this.isMuted = isMuted;
        this.addresseeId = addresseeId;
        this.flags = flags;
        // The derived fields are set last, from arguments that are already stored, so they always
        // match the row's own flags and chatId.
        this.hasPrivateFlag = ChatFlags.isPrivate(flags);
        this.hasPublicFlag = ChatFlags.isPublic(flags);
        this.chatIdentity = ChatRequests.chatIdOf(chatId);
    }

    public final String getAddresseeId() {
        return this.addresseeId;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final String getChatName() {
        return this.chatName;
    }

    public final ChatRequest getChatIdentity() {
        return this.chatIdentity;
    }

    public final boolean isMuted() {
        return this.isMuted;
    }

    public final int getUnseenCount() {
        return this.unseenCount;
    }

    public final boolean isPinned() {
        return this.isPinned;
    }

    public final boolean hasPrivateFlag() {
        return this.hasPrivateFlag;
    }

    public final boolean hasPublicFlag() {
        return this.hasPublicFlag;
    }

    /** A private chat (the first flag bit). */
    public final boolean isPrivate() {
        return this.hasPrivateFlag;
    }

    /** The user's chat with themself: its addressee is the user. */
    public final boolean isSelf() {
        // A null addresseeId returns false before getSelfChatId is called. Otherwise the row
        // counts as the self chat only when chatId equals the id built from that addressee.
        return this.addresseeId != null && this.chatId.equals(ChatId.Companion.getSelfChatId(this.addresseeId));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatListData)) {
            return false;
        }
        ChatListData that = (ChatListData) other;
        if (!Intrinsics.areEqual(this.chatId, that.chatId)) {
            return false;
        }
        if (this.internalId != that.internalId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.chatName, that.chatName)) {
            return false;
        }
        if (this.unseenCount != that.unseenCount) {
            return false;
        }
        if (this.isPinned != that.isPinned) {
            return false;
        }
        if (this.isMuted != that.isMuted) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addresseeId, that.addresseeId)) {
            return false;
        }
        // flags is compared last; the derived fields need no check because they follow from chatId
        // and flags.
        if (this.flags == that.flags) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiply-by-31 combination, in the same field order as equals, so equal
        // rows hash equally.
        int result = ((((((this.chatId.hashCode() * 31) + Long.hashCode(this.internalId)) * 31) + this.chatName.hashCode()) * 31) + Integer.hashCode(this.unseenCount)) * 31;
        int result2 = (result + (this.isPinned ? 1 : 0)) * 31;
        int result3 = (result2 + (this.isMuted ? 1 : 0)) * 31;
        String addressee = this.addresseeId;
        // A null addresseeId contributes 0 to the hash.
        return ((result3 + (addressee == null ? 0 : addressee.hashCode())) * 31) + Long.hashCode(this.flags);
    }

    @Override
    public String toString() {
        // unseenCount is printed as "unseen" and isMuted as "mute", so log output does not use the
        // field names.
        return "ChatListData(chatId=" + this.chatId + ", internalId=" + this.internalId + ", chatName=" + this.chatName + ", unseen=" + this.unseenCount + ", isPinned=" + this.isPinned + ", mute=" + this.isMuted + ", addresseeId=" + this.addresseeId + ", flags=" + this.flags + ')';
    }
}
