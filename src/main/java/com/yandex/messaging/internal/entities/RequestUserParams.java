/*
 * Sends one flag, bind_phone_number, which is false when unset.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of request_user.
 */
public class RequestUserParams {
    @Json(name = "bind_phone_number")
    public boolean bindPhoneNumber;
}
