package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A stored translation of a message (a row of `message_translations`): the message's chat and
 * timestamp, the message version it translates, the text and its language, and the language of the
 * original.
 */
public final class TranslationRecord {
    public final Long rowId;
    public final long chatInternalId;
    public final long timestamp;
    public final long version;
    public final String text;
    public final String language;
    public final String sourceLanguage;

    public TranslationRecord(Long rowId, long chatInternalId, long timestamp, long version, String text, String language, String sourceLanguage) {
        this.rowId = rowId;
        this.chatInternalId = chatInternalId;
        this.timestamp = timestamp;
        this.version = version;
        this.text = text;
        this.language = language;
        this.sourceLanguage = sourceLanguage;
    }

    /**
     * The default-arguments form TimelineUpdater calls: bit 1 of the mask leaves the row id unset.
     */
    public TranslationRecord(Long rowId, long chatInternalId, long timestamp, long version, String text, String language, String sourceLanguage, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : rowId, chatInternalId, timestamp, version, text, language, sourceLanguage);
    }

    public long getChatInternalId() {
        return chatInternalId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getVersion() {
        return version;
    }

    public String getText() {
        return text;
    }

    public String getLanguage() {
        return language;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }
}
