package unnamed;

import android.net.Uri;
import android.os.Bundle;

import com.yandex.messaging.internal.ServerMessageRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The arguments of the messenger's Sharing screen: its key, the source that opened it and what it
 * shares: the messages forwarded (with the chat they come from, null when not known), or what another
 * app shares (MessagingAction.Sharing): a text and files.
 */
public final class SharingArguments extends MessagingArguments {
    private static final String FROM_CHAT_ID = "Messaging.Arguments.Sharing.FromChatId";
    private static final String MESSAGES = "Messaging.Arguments.Sharing.Messages";
    private static final String TEXT = "Messaging.Arguments.Sharing.Text";
    private static final String URIS = "Messaging.Arguments.Sharing.Uris";

    public final Intention source;
    public final String fromChatId;
    public final List<ServerMessageRef> messages;
    public final String text;
    public final List<Uri> uris;

    public SharingArguments(Intention source) {
        this(source, null, Collections.emptyList());
    }

    public SharingArguments(Intention source, String fromChatId, List<ServerMessageRef> messages) {
        this(source, fromChatId, messages, null, null);
    }

    public SharingArguments(Intention source, SharingData data) {
        this(source, null, null, data.getText(), data.getUris());
    }

    private SharingArguments(Intention source, String fromChatId, List<ServerMessageRef> messages, String text, List<Uri> uris) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.fromChatId = fromChatId;
        this.messages = messages == null ? Collections.emptyList() : messages;
        this.text = text;
        this.uris = uris == null ? Collections.emptyList() : uris;
    }

    /** Restores the arguments that {@link #toBundleWithMessages()} (or {@link #toBundle()}) wrote. */
    public SharingArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle), bundle.getString(FROM_CHAT_ID),
                bundle.getParcelableArrayList(MESSAGES), bundle.getString(TEXT), bundle.getParcelableArrayList(URIS));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.Sharing";
    }

    @Override
    public Intention getSource() {
        return source;
    }

    /** The base bundle with the messages, text and files shared; the Bundle constructor reads them back. */
    public Bundle toBundleWithMessages() {
        Bundle bundle = toBundle();
        bundle.putString(FROM_CHAT_ID, fromChatId);
        bundle.putParcelableArrayList(MESSAGES, new ArrayList<>(messages));
        bundle.putString(TEXT, text);
        bundle.putParcelableArrayList(URIS, new ArrayList<>(uris));
        return bundle;
    }
}
