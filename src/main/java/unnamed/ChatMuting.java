/*
 * Immutable per-chat mute settings with value equality over chat id, both mute flags and a
 * nullable version; Companion.create builds the default, unmuted state with no version.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMuting {

    public static final Companion companion = new Companion();
    public final String chatId;
    public final Long version;
    public final boolean isMute;
    public final boolean isMuteMentions;

    public final String getChatId() {
        return chatId;
    }

    public final Long getVersion() {
        return version;
    }

    public final boolean isMute() {
        return isMute;
    }

    public final boolean isMuteMentions() {
        return isMuteMentions;
    }

    /**
     * chatId is checked with Kotlin's Intrinsics, which throws on null; version may be null.
     */
    public ChatMuting(String chatId, boolean isMute, boolean isMuteMentions, Long version) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.chatId = chatId;
        this.isMute = isMute;
        this.isMuteMentions = isMuteMentions;
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChatMuting)) {
            return false;
        } else {
            ChatMuting that = (ChatMuting) other;
            // All four fields must match, and two null versions count as equal.
            if (!Intrinsics.areEqual(this.chatId, that.chatId)) {
                return false;
            } else if (this.isMute != that.isMute) {
                return false;
            } else if (this.isMuteMentions != that.isMuteMentions) {
                return false;
            } else {
                return Intrinsics.areEqual(this.version, that.version);
            }
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash; each flag contributes 1 when true and 0 when false, and a
        // null version contributes 0.
        int result = this.chatId.hashCode();
        boolean mute = this.isMute;
        int mentionsBit = 1;

        result = result * 31 + (mute ? 1 : 0);
        boolean muteMentions = this.isMuteMentions;
        if (!muteMentions) {
            mentionsBit = muteMentions ? 1 : 0;
        }

        result = result * 31 + mentionsBit;
        Long version = this.version;
        result = result * 31 + (version == null ? 0 : version.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The printed label reads ChatMutingsEntity, not the class name.
        return "ChatMutingsEntity(chatId=" + this.chatId + ", isMute=" + this.isMute + ", isMuteMentions=" + this.isMuteMentions + ", version=" + this.version + ')';
    }

    public static final class Companion {

        public Companion() {
        }

        public final ChatMuting create(String chatId) {
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            // Default state: not muted, mentions not muted, null version.
            return new ChatMuting(chatId, false, false, (Long) null);
        }
    }
}
