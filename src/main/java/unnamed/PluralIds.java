package unnamed;

/** The messenger's plural resources under the names its code reads. */
public final class PluralIds {
    /** The chat list's preview of a group of deleted messages. */
    public static final int removed_messages = com.yandex.messaging.R.plurals.messaging_ui_messages_removed;

    private PluralIds() {
    }
}
