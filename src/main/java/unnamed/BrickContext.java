package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's MediaBrowser screen: its key and the source that opened it. */
public final class BrickContext extends MessagingArguments {
    public final Intention source;

    public BrickContext(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public BrickContext(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.MediaBrowser";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
