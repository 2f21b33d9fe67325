package com.yandex.messaging.internal.entities;

/**
 * Params of list_contacts; its fields are set by the callers that build it.
 */
public class ContactsDownloadParam {
}
