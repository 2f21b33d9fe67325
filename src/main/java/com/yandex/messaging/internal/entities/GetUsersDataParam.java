package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of get_users_data: the guids of the users whose data is asked for.
 */
public class GetUsersDataParam {
    @Json(name = "guids")
    public String[] guids;

    public GetUsersDataParam() {
    }

    public GetUsersDataParam(String guid) {
        this.guids = new String[]{guid};
    }

    public GetUsersDataParam(String[] guids) {
        this.guids = guids;
    }

}
