package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * One contact matched by list_contacts.
 */
public class ContactData extends UserData {
    @Json(name = "contact_id")
    public String contactId;
}
