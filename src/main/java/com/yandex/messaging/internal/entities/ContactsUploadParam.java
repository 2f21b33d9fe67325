package com.yandex.messaging.internal.entities;

/**
 * Params of upload_contacts; its fields are set by the callers that build it.
 */
public class ContactsUploadParam {
}
