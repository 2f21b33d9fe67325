package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ThreadList screen: its key and the source that opened it. */
public final class ThreadListArguments extends MessagingArguments {
    public final Intention source;

    public ThreadListArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public ThreadListArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ThreadList";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
