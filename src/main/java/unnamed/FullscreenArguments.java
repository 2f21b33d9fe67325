package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's Fullscreen screen: its key and the source that opened it. */
public final class FullscreenArguments extends MessagingArguments {
    public final Intention source;

    public FullscreenArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public FullscreenArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.Fullscreen";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
