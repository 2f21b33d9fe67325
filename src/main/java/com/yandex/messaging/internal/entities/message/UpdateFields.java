package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * Fields of a stored message the server changes after it was sent: whether it is starred and
 * whether its link preview is off.
 */
public class UpdateFields {
    @Json(name = "is_starred")
    public boolean starred;

    @Json(name = "url_preview_disabled")
    public boolean previewDisabled;

    public final boolean isStarred() {
        return starred;
    }

    public final boolean urlPreviewDisabled() {
        return previewDisabled;
    }
}
