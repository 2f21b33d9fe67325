package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's PollInfo screen: its key and the source that opened it. */
public final class ViewModelFactoryHelper extends MessagingArguments {
    public final Intention source;

    public ViewModelFactoryHelper(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public ViewModelFactoryHelper(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.PollInfo";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
