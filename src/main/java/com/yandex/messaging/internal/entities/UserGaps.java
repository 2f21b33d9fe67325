package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * The absences of one user in the answer of staff_proxy.
 */
public class UserGaps {
    @Json(name = "gaps")
    public UserGap[] gaps;
}
