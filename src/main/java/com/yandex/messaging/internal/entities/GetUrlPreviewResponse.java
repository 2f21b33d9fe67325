package com.yandex.messaging.internal.entities;

/**
 * Answer of get_url_preview; its callers read it.
 */
public class GetUrlPreviewResponse {
}
