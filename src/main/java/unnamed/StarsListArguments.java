package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's Stars.List screen: its key and the source that opened it. */
public final class StarsListArguments extends MessagingArguments {
    public final Intention source;

    public StarsListArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public StarsListArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.Stars.List";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
