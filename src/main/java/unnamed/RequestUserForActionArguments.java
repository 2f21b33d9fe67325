package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's RequestUserForAction screen: its key and the source that opened it. */
public final class RequestUserForActionArguments extends MessagingArguments {
    public final Intention source;

    public RequestUserForActionArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public RequestUserForActionArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.RequestUserForAction";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
