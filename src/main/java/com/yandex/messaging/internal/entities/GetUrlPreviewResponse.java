package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of get_url_preview: the linked page's title (null where the page has none).
 */
public class GetUrlPreviewResponse {
    @Json(name = "title")
    public String title;

    public String getTitle() {
        return title;
    }
}
