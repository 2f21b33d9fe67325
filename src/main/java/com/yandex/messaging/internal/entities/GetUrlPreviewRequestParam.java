package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of get_url_preview: the link to preview and, where it was written in a chat, that chat.
 */
public class GetUrlPreviewRequestParam {
    @Json(name = "url")
    public String url;

    @Json(name = "chat_id")
    public String chatId;

    public GetUrlPreviewRequestParam() {
    }

    public GetUrlPreviewRequestParam(String url, String chatId) {
        this.url = url;
        this.chatId = chatId;
    }
}
