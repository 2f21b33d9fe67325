package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ChatOpen screen: its key and the source that opened it. */
public final class ChatOpenParams extends MessagingArguments {
    public final Intention source;

    public ChatOpenParams(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public ChatOpenParams(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ChatOpen";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
