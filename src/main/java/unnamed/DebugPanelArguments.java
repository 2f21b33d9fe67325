package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's DebugPanel screen: its key and the source that opened it. */
public final class DebugPanelArguments extends MessagingArguments {
    public final Intention source;

    public DebugPanelArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public DebugPanelArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.DebugPanel";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
