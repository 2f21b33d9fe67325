package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * One absence of a user.
 */
public class UserGap {
    @Json(name = "workflow")
    public String workflow;

    @Json(name = "date_from")
    public String dateFrom;

    @Json(name = "date_to")
    public String dateTo;
}
