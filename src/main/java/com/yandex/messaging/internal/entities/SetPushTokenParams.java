/*
 * Carries a push token registration for the backend in eight JSON fields. Moshi fills them through
 * the empty constructor, while callers set them all at once through the full one.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of set_push_token: the token with the app and device it belongs to.
 */
public class SetPushTokenParams {
    @Json(name = "package_name")
    public String packageName;

    @Json(name = "device_model")
    public String deviceModel;

    @Json(name = "token")
    public String token;

    @Json(name = "platform")
    public String platform;

    @Json(name = "device_id")
    public String deviceId;

    /**
     * A primitive, so an unset value is written as false rather than left out.
     */
    @Json(name = "is_sandbox")
    public boolean isSandbox;

    @Json(name = "app_version")
    public String appVersion;

    @Json(name = "os_version")
    public String osVersion;

    public SetPushTokenParams() {
    }

    /**
     * The arguments follow the field order. Several Strings sit next to each other, so swapped
     * arguments still compile.
     */
    public SetPushTokenParams(String packageName, String deviceModel, String token, String platform, String deviceId, boolean isSandbox, String appVersion, String osVersion) {
        this.packageName = packageName;
        this.deviceModel = deviceModel;
        this.token = token;
        this.platform = platform;
        this.deviceId = deviceId;
        this.isSandbox = isSandbox;
        this.appVersion = appVersion;
        this.osVersion = osVersion;
    }

}
