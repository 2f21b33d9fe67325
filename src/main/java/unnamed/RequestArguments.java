package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * The arguments of the messenger's ChatInfo screen: its key, the source that opened it and the chat
 * whose info it shows.
 */
public final class RequestArguments extends MessagingArguments {
    public final Intention source;
    public final String chatId;

    public RequestArguments(Intention source, String chatId) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.source = source;
        this.chatId = chatId;
    }

    /** Restores the arguments that {@link #toBundle3()} wrote. */
    public RequestArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle), MessagingArguments.Companion.getRequiredString(bundle, "Messaging.Arguments.ChatId"));
    }

    /** The base bundle with the chat id, read back by the Bundle constructor. */
    public Bundle toBundle3() {
        Bundle bundle = this.toBundle();
        bundle.putString("Messaging.Arguments.ChatId", this.chatId);
        return bundle;
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ChatInfo";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
