/*
 * Carries the retry flag, an optional user IP and an origin code, mapped to capitalized JSON keys
 * and proto tags 1–3, with origin defaulting to the Android platform code.
 */
package com.yandex.messaging.internal.entities.transport

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable
import unnamed.ClientPlatform
import unnamed.ProtoField

/**
 * JvmOverloads lets Java callers omit userIp and origin, and JvmField exposes the mutable
 * properties as plain fields.
 */
@JsonClass(generateAdapter = true)
@Serializable
data class CommonRequestFields @JvmOverloads constructor(
    @JvmField
    @Json(name = "IsRetry")
    @ProtoField(tag = 1)
    var isRetry: Boolean,
    @JvmField
    @Json(name = "UserIp")
    @ProtoField(tag = 2)
    var userIp: String? = null,
    @JvmField
    @Json(name = "Origin")
    @ProtoField(tag = 3)
    var origin: Int = ClientPlatform.ANDROID.code(),
)
