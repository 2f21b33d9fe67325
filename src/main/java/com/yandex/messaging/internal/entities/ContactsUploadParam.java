package com.yandex.messaging.internal.entities;

/**
 * Params of upload_contacts; its fields come with the callers that fill them (none in the build yet).
 */
public class ContactsUploadParam {
}
