package com.yandex.messaging.internal.entities;

/**
 * Answer of search; its callers read it.
 */
public class SearchData {
}
