/*
 * Maps the backend's error code strings to constants through kotlinx.serialization. Each
 * SerialName is the code decoded from and encoded to. toString reads that same name back from the
 * serializer's descriptor, so each code's text is written only once.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The error codes the sign-in backend answers with. */
@Serializable
enum class BackendError {
    /**
     * The descriptor lists elements in declaration order, so its index matches ordinal. For
     * example, INVALID_GRANT has ordinal 0, which gives getElementName(0) = "invalid_grant".
     */
    @SerialName("invalid_grant") INVALID_GRANT,
    @SerialName("oauth_token.invalid") OAUTH_TOKEN_INVALID,
    @SerialName("captcha.required") CAPTCHA_REQUIRED,
    @SerialName("password.not_matched") PASSWORD_NOT_MATCHED,
    @SerialName("track_id.invalid") TRACK_ID_INVALID,
    @SerialName("track_id.invalid_error") TRACK_ID_INVALID_ERROR1,
    @SerialName("track.not_found") TRACK_NOT_FOUND,
    @SerialName("track.unknown_error") TRACK_UNKNOWN_ERROR,
    @SerialName("node.unknown_error") NODE_UNKNOWN_ERROR,
    @SerialName("otd.empty") OTD_EMPTY,
    @SerialName("rfc_otp.invalid") RFC_OTD_INVALID,
    @SerialName("phone_number.already_confirmed") PHONE_NUMBER_ALREADY_CONFIRMED_ERROR,
    @SerialName("authorization_pending") AUTHORIZATION_PENDING,
    @SerialName("code.invalid") CODE_INVALID,
    @SerialName("invalid_client") INVALID_CLIENT,
    /**
     * A code missing from this list fails decoding with a SerializationException instead of
     * mapping to a default constant.
     */
    @SerialName("account.not_found") ACCOUNT_NOT_FOUND;

    /** The backend's own code ("authorization_pending"), the text a BackendErrorException carries. */
    override fun toString(): String = serializer().descriptor.getElementName(ordinal)
}
