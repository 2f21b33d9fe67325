package com.yandex.messaging.internal.entities;

/**
 * Params of get_suggest; its fields are set by the callers that build it.
 */
public class GetSuggestParam {
}
