package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import java.util.ArrayList;
import java.util.List;

/**
 * The messenger settings the backend hands out. The default is the config before the backend gave
 * one: no namespace hidden, none without phone (the tree holds no other default values).
 */
public class BackendConfig {
    public static final Companion Companion = new Companion();

    /** The default config (the one before the backend gave one), as Kotlin callers ask for it. */
    public static BackendConfig createDefault() {
        return Companion.getDefault();
    }

    @Json(name = "hidden_namespaces")
    public List<Integer> hiddenNamespaces = new ArrayList<>();

    @Json(name = "no_phone_namespaces")
    public List<Integer> noPhoneNamespaces = new ArrayList<>();

    /** Whether messages take reactions (the message menu then offers them); off until the backend says so. */
    @Json(name = "reactions_enabled")
    public boolean reactionsEnabled;

    public static final class Companion {
        public final BackendConfig getDefault() {
            return new BackendConfig();
        }
    }
}
