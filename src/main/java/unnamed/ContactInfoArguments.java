package unnamed;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

/**
 * The arguments of the messenger's ContactInfo screen: its key, the source that opened it and the
 * user whose profile it shows (chatId: the user's guid, as the screen names it).
 */
public final class ContactInfoArguments extends MessagingArguments {
    public final Intention source;
    public final String chatId;

    public ContactInfoArguments(Intention source, String chatId) {
        Intrinsics.checkNotNullParameter(source, "source");
        this.source = source;
        this.chatId = chatId;
    }

    /** Restores the arguments that {@link #toBundle3()} wrote. */
    public ContactInfoArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle), bundle.getString("Messaging.Arguments.ChatId"));
    }

    /** The base bundle with the user's guid, read back by the Bundle constructor. */
    public Bundle toBundle3() {
        Bundle bundle = this.toBundle();
        bundle.putString("Messaging.Arguments.ChatId", this.chatId);
        return bundle;
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ContactInfo";
    }

    @Override
    public Intention getSource() {
        return source;
    }
}
