package com.yandex.messaging.internal.entities;

/**
 * Params of search; its fields come with the callers that fill them (none in the build yet).
 */
public class SearchParams {
}
