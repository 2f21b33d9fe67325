package com.yandex.messaging.internal.entities;

/**
 * Answer of get_suggest; its fields come with the callers that read them (none in the build yet).
 */
public class GetSuggestData {
}
