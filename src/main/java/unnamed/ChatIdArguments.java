package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * Arguments of a messenger screen that shows one chat or user: the source that opened it and the chat id
 * (a user's guid for a profile), kept in the bundle beside the key and source.
 */
public abstract class ChatIdArguments extends MessagingArguments {
    public final Intention source;
    public final String chatId;

    protected ChatIdArguments(Intention source, String chatId) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.chatId = chatId;
    }

    /** The base bundle with the chat id, read back by the subclass's Bundle constructor. */
    public Bundle toBundle3() {
        Bundle bundle = this.toBundle();
        bundle.putString("Messaging.Arguments.ChatId", this.chatId);
        return bundle;
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
