/*
 * Interface for sending message-language entries. send and enqueue are the two outlets, and
 * sendWithLanguage picks between them using isAvailable for the message id.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public interface MessageLanguageSender {
    void send(MessageLanguageEntry entry);

    /**
     * Sends straight away with a null language, without checking isAvailable.
     */
    default void sendWithoutLanguage(long id) {
        send(new MessageLanguageEntry(id, null));
    }

    /**
     * A null lang is rejected by throwing. For an id that is not available, the entry is queued
     * instead of sent.
     */
    default void sendWithLanguage(long id, String lang) {
        Intrinsics.checkNotNullParameter(lang, "lang");
        if (isAvailable(id)) {
            send(new MessageLanguageEntry(id, lang));
        } else {
            enqueue(new MessageLanguageEntry(id, lang));
        }
    }

    void enqueue(MessageLanguageEntry entry);

    String getLanguage(long id);

    boolean isAvailable(long id);
}
