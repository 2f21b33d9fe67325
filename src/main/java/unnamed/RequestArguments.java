package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ChatInfo screen: its key and the source that opened it. */
public final class RequestArguments extends MessagingArguments {
    public final Intention source;

    public RequestArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public RequestArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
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
