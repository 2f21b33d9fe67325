package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ChatCreate screen: its key and the source that opened it. */
public final class ChatCreateArguments extends MessagingArguments {
    public final Intention source;
    /** The kind of chat the screen is opened to make ("group", "channel"); null for the screen itself. */
    public final String chatType;

    public ChatCreateArguments(Intention source) {
        this(source, null);
    }

    public ChatCreateArguments(Intention source, String chatType) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.chatType = chatType;
    }

    public Intention source() {
        return source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public ChatCreateArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ChatCreate";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
