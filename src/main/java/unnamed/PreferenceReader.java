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

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.Settings";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
