package com.yandex.messaging.internal.entities;

/**
 * Params of search; its fields are set by the callers that build it.
 */
public class SearchParams {
}
