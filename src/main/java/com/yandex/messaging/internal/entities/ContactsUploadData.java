package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of upload_contacts: one record per uploaded contact that matched a user.
 */
public class ContactsUploadData {
    @Json(name = "records")
    public Record[] records;

    public static class Record {
        @Json(name = "contact_id")
        public String contactId;

        @Json(name = "guid")
        public String guid;
    }
}
