package com.yandex.messaging.internal.entities;

/**
 * Params of get_url_preview; its fields come with the callers that fill them (none in the build yet).
 */
public class GetUrlPreviewRequestParam {
}
