package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Data of one user as the backend gives it.
 */
public class UserData {
    @Json(name = "guid")
    public String guid;

    @Json(name = "display_name")
    public String displayName;

    @Json(name = "version")
    public long version;

    /** The user's id: the guid (the members lists read it under this name). */
    public String getUserId() {
        return guid;
    }

    /**
     * When the user was last seen, as the storage reads it.
     */
    public static class LastSeen {
        /**
         * The user whose last-seen time this is.
         */
        public String userId;
    }

    /**
     * The short form of a user the storage returns.
     */
    public static class Summary {
    }

    /**
     * The user's presence the storage returns, with the versions of the user's data it was stored
     * at (either may be unknown, null; UserDataSync prefers the second).
     */
    public static class Presence {
        public Long firstVersion;

        public Long secondVersion;

        public Long getFirstVersion() {
            return firstVersion;
        }

        public Long getSecondVersion() {
            return secondVersion;
        }
    }
}
