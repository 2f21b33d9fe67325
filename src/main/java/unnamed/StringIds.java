package unnamed;

/** The messenger's string resources under the names its code reads. */
public final class StringIds {
    public static final int unsupportedMessageText = com.yandex.messaging.R.string.messaging_core_unsupported_message_text;

    private StringIds() {
    }
}
