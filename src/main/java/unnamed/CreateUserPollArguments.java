package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's CreateUserPoll screen: its key and the source that opened it. */
public final class CreateUserPollArguments extends MessagingArguments {
    public final Intention source;

    public CreateUserPollArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public CreateUserPollArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.CreateUserPoll";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
