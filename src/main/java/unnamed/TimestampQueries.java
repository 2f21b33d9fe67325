package unnamed;

/**
 * Room DAO of the messages' stored translations that {@code StorageDatabase.getDraftStorage()}
 * hands out, as TimelineUpdater uses it.
 */
public interface TimestampQueries {
    /**
     * The translation of the chat's message at this timestamp for this message version into this
     * language, or null.
     */
    TranslationRecord findTranslation(long chatInternalId, long timestamp, long version, String language);

    long insertTranslation(TranslationRecord translation);

    void deleteAll(long chatInternalId);

    /**
     * Drops the translations of the chat's messages up to this timestamp.
     */
    void deleteRange(long chatInternalId, long timestamp);

    /**
     * How many translations the chat's message at this timestamp has.
     */
    int countForChat(long chatInternalId, long timestamp);
}
