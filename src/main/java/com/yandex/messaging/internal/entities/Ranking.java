package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * One ranking setting sent with a request: the setting's key and its value.
 */
public class Ranking {
    public static final Companion Companion = new Companion();

    @Json(name = "key")
    public String key;

    @Json(name = "value")
    public String value;

    public Ranking(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Ranking create(String key, String value) {
            return new Ranking(key, value);
        }
    }
}
