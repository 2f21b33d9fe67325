package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * The arguments of the messenger's create-poll screen (CreatePollActivity reads them back with
 * {@link MessagingArguments.Companion#fromBundle}, key CreateUserPoll): the source that opened it
 * and the chat the poll is made for.
 */
public final class CreatePollArguments extends MessagingArguments {
    public final Intention source;
    public final String chatId;

    public CreatePollArguments(Intention source, String chatId) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.source = source;
        this.chatId = chatId;
    }

    /** Restores the arguments that {@link #toBundleWithChat()} wrote. */
    public CreatePollArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle),
                MessagingArguments.Companion.getRequiredString(bundle, "Messaging.Arguments.ChatId"));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.CreateUserPoll";
    }

    @Override
    public Intention getSource() {
        return source;
    }

    /** The chat the poll is made for. */
    public ChatRequest getChatRequest() {
        return ChatRequests.existing(chatId);
    }

    /** The base bundle with the chat id; the Bundle constructor reads it back under the same key. */
    public Bundle toBundleWithChat() {
        Bundle bundle = toBundle();
        bundle.putString("Messaging.Arguments.ChatId", chatId);
        return bundle;
    }
}
