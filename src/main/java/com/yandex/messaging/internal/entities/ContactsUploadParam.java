package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of upload_contacts: one chunk of the profile's contacts, the records added or changed since the
 * last upload and the contact ids removed since; outdated asks the backend to drop what an upload of an
 * older version left and keep only what comes from now on.
 */
public class ContactsUploadParam {
    @Json(name = "profile_id")
    public String profileId;

    @Json(name = "outdated")
    public boolean outdated;

    @Json(name = "records")
    public Record[] records;

    @Json(name = "deleted")
    public String[] deleted;

    public ContactsUploadParam(String profileId, boolean outdated, Record[] records, String[] deleted) {
        this.profileId = profileId;
        this.outdated = outdated;
        this.records = records;
        this.deleted = deleted;
    }

    /** One contact's phone number as the phone book has it; the answer names the user it matched by contact_id. */
    public static class Record {
        @Json(name = "contact_id")
        public String contactId;

        @Json(name = "phone")
        public String phone;

        @Json(name = "display_name")
        public String displayName;

        public Record(String contactId, String phone, String displayName) {
            this.contactId = contactId;
            this.phone = phone;
            this.displayName = displayName;
        }
    }
}
