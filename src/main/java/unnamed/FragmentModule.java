package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's EditChat screen: its key and the source that opened it. */
public final class FragmentModule extends MessagingArguments {
    public final Intention source;

    public FragmentModule(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public FragmentModule(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.EditChat";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
