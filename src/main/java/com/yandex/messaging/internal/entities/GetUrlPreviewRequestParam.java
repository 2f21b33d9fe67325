package com.yandex.messaging.internal.entities;

/**
 * Params of get_url_preview; its fields are set by the callers that build it.
 */
public class GetUrlPreviewRequestParam {
}
