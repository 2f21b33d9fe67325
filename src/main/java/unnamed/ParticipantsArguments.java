/*
 * Argument object for a participants screen, fixed to one chat id and one Intention source. It can
 * be built from the two values, from a MessagingAction.ChannelParticipants action, or from a
 * Bundle. toBundle3 adds the chat id to the superclass bundle, and the Bundle constructor reads it
 * back under the same key. equals and hashCode use only source and chatId; the constant key field
 * is not part of either.
 */
package unnamed;

import android.os.Bundle;

import com.yandex.messaging.action.MessagingAction;
import com.yandex.messaging.internal.entities.ChatNamespaces;

import kotlin.jvm.internal.Intrinsics;

public final class ParticipantsArguments extends MessagingArguments {
    public final Intention source;
    public final String chatId;
    public final String key = "Messaging.Arguments.Key.Participants";

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public Intention getSource() {
        return this.source;
    }

    public final String getChatId() {
        return this.chatId;
    }

    /**
     * Worked out from the chat id through ChatNamespaces on every call; it is not stored.
     */
    public final boolean isGroup() {
        return ChatNamespaces.isGroupChat(this.chatId);
    }

    /**
     * The chat id key here must match the one the Bundle constructor passes to getRequiredString,
     * or a round trip through a Bundle breaks.
     */
    public Bundle toBundle3() {
        Bundle bundle = this.toBundle();
        bundle.putString("Messaging.Arguments.ChatId", this.chatId);
        return bundle;
    }

    public ParticipantsArguments(Intention source, String chatId) {
        super();
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.source = source;
        this.chatId = chatId;
    }

    public ParticipantsArguments(Intention source, MessagingAction.ChannelParticipants action) {
        // action.getChatId() runs before the checks below, because the this(...) call must come
        // first.
        this(source, action.getChatId());
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(action, "action");
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof ParticipantsArguments)) {
                return false;
            } else {
                ParticipantsArguments otherArguments = (ParticipantsArguments)other;
                if (!Intrinsics.areEqual(this.source, otherArguments.source)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.chatId, otherArguments.chatId)) {
                    return false;
                }

                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-based combination: result = 31 * source.hashCode() +
        // chatId.hashCode().
        byte multiplier = 31;
        int result = this.source.hashCode();
        result = multiplier * result + this.chatId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ParticipantsArguments(source=" + this.source + ", chatId=" + this.chatId + ')';
    }

    public ParticipantsArguments(Bundle bundle) {
        // The source goes through Companion.readSource, and the chat id is read under the key that
        // toBundle3 writes.
        this(Companion.readSource(bundle), Companion.getRequiredString(bundle, "Messaging.Arguments.ChatId"));
    }
}
