package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * The user's own data as request_user gives it.
 */
public class PersonalUserData {
    @Json(name = "guid")
    public String guid;

    @Json(name = "display_name")
    public String displayName;

    @Json(name = "phone_id")
    public String phoneId;

    /** The user's registration status: "U" a registered user, "Lu" (ChatInfo.isRegistered) or another code. */
    @Json(name = "registration_status")
    public String registrationStatus;

    /** An organization of the user. */
    public static class Organization {
        /** The organization id that stands for none (the user's own, personal space). */
        public static final long DEFAULT_ORGANIZATION_ID = 0L;

        /** The personal space, as the chat and thread lists name it: the same id. */
        public static final long PERSONAL_ORGANIZATION_ID = DEFAULT_ORGANIZATION_ID;
        public static final long DEFAULT_ID = DEFAULT_ORGANIZATION_ID;
    }
}
