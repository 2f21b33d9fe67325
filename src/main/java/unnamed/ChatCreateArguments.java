package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ChatCreate screen: its key and the source that opened it. */
public final class ChatCreateArguments extends MessagingArguments {
    public final Intention source;

    public ChatCreateArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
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
