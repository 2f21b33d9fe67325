package unnamed;

import android.os.Bundle;

/**
 * The arguments of the messenger's ContactInfo screen: its key, the source that opened it and the
 * user whose profile it shows (chatId: the user's guid, as the screen names it).
 */
public final class ContactInfoArguments extends ChatIdArguments {
    public ContactInfoArguments(Intention source, String chatId) {
        super(source, chatId);
    }

    /** Restores the arguments that {@link #toBundle3()} wrote. */
    public ContactInfoArguments(Bundle bundle) {
        this(MessagingArguments.Companion.readSource(bundle), bundle.getString("Messaging.Arguments.ChatId"));
    }

    @Override
    public String getKey() {
        return "Messaging.Arguments.Key.ContactInfo";
    }
}
