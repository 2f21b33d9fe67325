package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's Settings screen: its key and the source that opened it. */
public final class PreferenceReader extends MessagingArguments {
    public final Intention source;

    public PreferenceReader(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public PreferenceReader(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    /**
     * Whether the screen opens with the user to be read again (the header card's pending
     * invalidation): no opener in the tree asks for it, so the arguments carry no such flag.
     */
    public boolean readFlag() {
        return false;
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.Settings";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
