package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's AboutApp screen: its key and the source that opened it. */
public final class AboutAppArguments extends MessagingArguments {
    public final Intention source;

    public AboutAppArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public AboutAppArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.AboutApp";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
