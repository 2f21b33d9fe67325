package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * The arguments of the messenger's ChatInfo screen: its key, the source that opened it and the chat
 * whose info it shows.
 */
public final class RequestArguments extends ChatIdArguments {
    public RequestArguments(Intention source, String chatId) {
        super(source, chatId);
        Intrinsics.checkNotNullParameter(chatId, "chatId");
    }

    /** Restores the arguments that {@link #toBundle3()} wrote. */
    public RequestArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle), MessagingArguments.Companion.getRequiredString(bundle, "Messaging.Arguments.ChatId"));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ChatInfo";
    }
}
