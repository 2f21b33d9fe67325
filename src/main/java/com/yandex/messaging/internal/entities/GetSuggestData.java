package com.yandex.messaging.internal.entities;

/**
 * Answer of get_suggest; its callers read it.
 */
public class GetSuggestData {
}
