package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of staff_proxy: the user whose absences are asked for.
 */
public class GetUserGapsParam {
    @Json(name = "user_id")
    public String userId;

    public GetUserGapsParam() {
    }

    public GetUserGapsParam(String userId) {
        this.userId = userId;
    }

}
