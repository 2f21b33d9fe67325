package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ChatCreateChooser screen: its key and the source that opened it. */
public final class ChatCreateChooserArguments extends MessagingArguments {
    public final Intention source;

    public ChatCreateChooserArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public ChatCreateChooserArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ChatCreateChooser";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
