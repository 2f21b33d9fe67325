package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's Search screen: its key and the source that opened it. */
public final class SearchArguments extends MessagingArguments {
    public final Intention source;

    public SearchArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public SearchArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.Search";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
