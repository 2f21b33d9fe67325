package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/** The arguments of the messenger's ChatOpen screen: its key and the source that opened it. */
public final class ChatOpenParams extends MessagingArguments {
    public final Intention source;
    /** The chat to open; null when restored from a bundle (which keeps only the key and source). */
    public final ChatRequest chatRequest;
    public final boolean openSearch;

    public ChatOpenParams(Intention source) {
        this(source, null);
    }

    public ChatOpenParams(Intention source, ChatRequest chatRequest) {
        this(source, chatRequest, false);
    }

    /** [openSearch]: the chat opens with its search (the profile's find in history asks for it). */
    public ChatOpenParams(Intention source, ChatRequest chatRequest, boolean openSearch) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.chatRequest = chatRequest;
        this.openSearch = openSearch;
    }

    /** Restores the arguments that {@link #toBundle()} wrote. */
    public ChatOpenParams(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ChatOpen";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
