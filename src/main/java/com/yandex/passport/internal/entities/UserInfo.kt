/*
 * UserInfo holds an account profile decoded from a JSON body, together with the raw body, an eTag
 * and the time it was retrieved. Every factory goes through create, which decodes the body with a
 * Json that ignores unknown keys and then copies in the three transient fields the JSON lacks.
 * meta packs the retrieval time and eTag into one string that parseMeta reads back, so a stored
 * body and meta can rebuild the object through fromBodyAndMeta. The class is also Parcelable.
 */
package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.common.util.emptyToNull
import com.yandex.passport.common.util.nullToEmpty
import com.yandex.passport.internal.serialization.LongParceler
import com.yandex.passport.internal.serialization.StringListParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import time.TimeValue

@Serializable
@Parcelize
@TypeParceler<TimeValue, LongParceler>()
/**
 * TimeValue fields are parcelled through LongParceler and Partitions through StringListParceler,
 * since neither is written by Parcelize on its own.
 */
@TypeParceler<Partitions, StringListParceler>()
/**
 * body, eTag and retrievalTime are Transient, so JSON never sets them. They keep their defaults
 * after decoding until create replaces them via copy.
 */
data class UserInfo(
    @Transient
    val body: String? = null,
    @Transient
    val eTag: String? = null,
    @Transient
    val retrievalTime: TimeValue = TimeValue.now(),
    @SerialName("uid")
    val uidValue: Long,
    @SerialName("display_name")
    val displayName: String,
    @SerialName("normalized_display_login")
    val normalizedDisplayLogin: String? = null,
    @SerialName("primary_alias_type")
    val primaryAliasType: Int,
    @SerialName("native_default_email")
    val nativeDefaultEmail: String? = null,
    @SerialName("avatar_url")
    val avatarUrl: String,
    @SerialName("is_avatar_empty")
    val isAvatarEmpty: Boolean = false,
    @SerialName("social_provider")
    val socialProviderCode: String? = null,
    @SerialName("has_password")
    val hasPassword: Boolean = false,
    @SerialName("yandexoid_login")
    val yandexoidLogin: String? = null,
    @SerialName("is_beta_tester")
    val isBetaTester: Boolean = false,
    @SerialName("has_plus")
    val hasPlus: Boolean = false,
    @SerialName("has_music_subscription")
    val hasMusicSubscription: Boolean = false,
    @SerialName("firstname")
    val firstName: String? = null,
    @SerialName("lastname")
    val lastName: String? = null,
    val birthday: String? = null,
    @SerialName("x_token_issued_at")
    val xTokenIssuedAt: Int = 0,
    @SerialName("display_login")
    val displayLogin: String? = null,
    @SerialName("public_id")
    val publicId: String? = null,
    @SerialName("is_child")
    val isChild: Boolean = false,
    val partitions: Partitions = Partitions.empty()
) : Parcelable {

    // Null and an empty login both count as absent.
    val hasYandexoidLogin: Boolean
        get() = !yandexoidLogin.isNullOrEmpty()

    val meta: String
        get() = formatMeta(retrievalTime, eTag)

    // A stored body is returned as is, keeping any keys the class ignored. Only an object without
    // a body is re-encoded, and that output leaves out the transient fields.
    val json: String
        get() = body ?: try {
            jsonFormat.encodeToString(this)
        } catch (e: Exception) {
            throw RuntimeException("Json serialization has failed", e)
        }

    companion object {
        private val jsonFormat: Json = Json { ignoreUnknownKeys = true }

        fun fromBodyAndMeta(body: String, meta: String?): UserInfo {
            // parseMeta returns the eTag first and the time second, and the destructuring follows
            // that order.
            val (eTag, retrievalTime) = parseMeta(meta)
            return create(body, eTag, retrievalTime)
        }

        fun fromBody(body: String, retrievalTime: TimeValue): UserInfo =
            create(body, null, retrievalTime)

        /**
         * decodeFromString throws if the body is malformed or lacks a field without a default,
         * such as uid or avatar_url.
         */
        fun create(body: String, eTag: String?, retrievalTime: TimeValue): UserInfo =
            jsonFormat.decodeFromString<UserInfo>(body).copy(body = body, eTag = eTag, retrievalTime = retrievalTime)

        // Meta is "<time>:<eTag>"; a missing or malformed meta gives no eTag and the current time.
        fun parseMeta(meta: String?): Pair<String?, TimeValue> =
            meta?.split(':')
                ?.takeIf { it.size == 2 }
                ?.let { emptyToNull(it[1]) to TimeValue(seconds = it[0].toIntOrNull() ?: 0) }
                ?: null to TimeValue.now()

        /**
         * For example, 1000 seconds with eTag "abc" gives "1000:abc", and parseMeta splits that
         * back into "abc" and 1000.
         */
        fun formatMeta(time: TimeValue, eTag: String?): String =
            "${time.seconds}:${nullToEmpty(eTag)}"
    }
}
