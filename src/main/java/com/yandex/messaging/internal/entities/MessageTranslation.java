package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * A translation of a message the server sends: the message's timestamp and version, the text in
 * the target language and the language of the original.
 */
public class MessageTranslation {
    @Json(name = "timestamp")
    public long timestamp;

    @Json(name = "version")
    public long version;

    @Json(name = "text")
    public String text;

    @Json(name = "lang")
    public String language;

    @Json(name = "source_lang")
    public String sourceLanguage;

    public final long getTimestamp() {
        return timestamp;
    }

    public final long getVersion() {
        return version;
    }

    public final String getText() {
        return text;
    }

    public final String getLanguage() {
        return language;
    }

    public final String getSourceLanguage() {
        return sourceLanguage;
    }
}
