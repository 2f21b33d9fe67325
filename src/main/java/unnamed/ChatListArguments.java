package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ChatList screen: its key and the source that opened it. */
public final class ChatListArguments extends MessagingArguments {
    public final Intention source;

    public ChatListArguments(Intention source) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
    }

    /** The arguments of the chat list that the activity's intent opens (its source, from the extras). */
    public ChatListArguments(android.app.Activity activity) {
        this(OpenSourceKt.getOpenSource(activity.getIntent().getExtras(), Intention.Intent.INSTANCE));
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public ChatListArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ChatList";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
