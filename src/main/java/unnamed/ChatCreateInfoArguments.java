package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ChatCreateInfo screen: its key and the source that opened it. */
public final class ChatCreateInfoArguments extends MessagingArguments {
    public final Intention source;

    public ChatCreateInfoArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public ChatCreateInfoArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ChatCreateInfo";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
