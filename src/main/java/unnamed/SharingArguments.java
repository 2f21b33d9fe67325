package unnamed;

import android.os.Bundle;

import com.yandex.messaging.internal.ServerMessageRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The arguments of the messenger's Sharing screen: its key, the source that opened it and what it
 * shares: the messages forwarded (with the chat they come from, null when not known).
 */
public final class SharingArguments extends MessagingArguments {
    private static final String FROM_CHAT_ID = "Messaging.Arguments.Sharing.FromChatId";
    private static final String MESSAGES = "Messaging.Arguments.Sharing.Messages";

    public final Intention source;
    public final String fromChatId;
    public final List<ServerMessageRef> messages;

    public SharingArguments(Intention source) {
        this(source, null, Collections.emptyList());
    }

    public SharingArguments(Intention source, String fromChatId, List<ServerMessageRef> messages) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.fromChatId = fromChatId;
        this.messages = messages == null ? Collections.emptyList() : messages;
    }

    /** Restores the arguments that {@link #toBundleWithMessages()} (or {@link #toBundle()}) wrote. */
    public SharingArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle), bundle.getString(FROM_CHAT_ID),
                bundle.getParcelableArrayList(MESSAGES));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.Sharing";
    }

    @Override
    public Intention getSource() {
        return source;
    }

    /** The base bundle with the messages shared; the Bundle constructor reads them back. */
    public Bundle toBundleWithMessages() {
        Bundle bundle = toBundle();
        bundle.putString(FROM_CHAT_ID, fromChatId);
        bundle.putParcelableArrayList(MESSAGES, new ArrayList<>(messages));
        return bundle;
    }
}
