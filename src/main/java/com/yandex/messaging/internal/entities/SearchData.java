package com.yandex.messaging.internal.entities;

/**
 * Answer of search; its fields come with the callers that read them (none in the build yet).
 */
public class SearchData {
}
