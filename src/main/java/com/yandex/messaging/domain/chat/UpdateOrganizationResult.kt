/*
 * Sealed outcome of an organization update, so callers must branch on one of three cases: Success
 * with the updated chat, UserError listing users, or NetworkError with an HTTP status.
 */
package com.yandex.messaging.domain.chat

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.yandex.messaging.internal.entities.ChatData

sealed interface UpdateOrganizationResult {
    @JsonClass(generateAdapter = true)
    data class Success(
        @Json(name = "chat") val chat: ChatData
    ) : UpdateOrganizationResult

    @JsonClass(generateAdapter = true)
    data class UserError(
        @Json(name = "code") val code: String,
        @Json(name = "user_count") val userCount: Int,
        @Json(name = "users") val users: Array<OutOrganizationUser>
    ) : UpdateOrganizationResult {
        companion object {
            const val BAD_USERS_CODE = 422
        }
    }

    /**
     * Unlike the other two cases, this one has no generated Moshi adapter.
     */
    data class NetworkError(val httpCode: Int) : UpdateOrganizationResult
}
