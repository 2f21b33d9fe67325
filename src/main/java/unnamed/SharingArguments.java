package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's Sharing screen: its key and the source that opened it. */
public final class SharingArguments extends MessagingArguments {
    public final Intention source;

    public SharingArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public SharingArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.Sharing";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
