package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's GROUP screen: its key and the source that opened it. */
public final class GroupArguments extends MessagingArguments {
    public final Intention source;

    public GroupArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public GroupArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.GROUP";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
