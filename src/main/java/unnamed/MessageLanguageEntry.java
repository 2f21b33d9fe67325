package unnamed;

/**
 * The language of one message, as {@link MessageLanguageSender} sends and queues it; a null
 * language means none is known.
 */
public final class MessageLanguageEntry {
    public final long id;
    public final String language;

    public MessageLanguageEntry(long id, String language) {
        this.id = id;
        this.language = language;
    }
}
