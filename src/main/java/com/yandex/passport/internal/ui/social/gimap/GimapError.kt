package com.yandex.passport.internal.ui.social.gimap

import androidx.annotation.StringRes
import com.yandex.passport.R

/**
 * The errors of the mail (IMAP/SMTP) sign-in: [errorCode] is the code of the failed request ([EventError]),
 * [errorMessage] what is reported, [messageId] what the screen shows.
 */
enum class GimapError(@JvmField val errorCode: String, @JvmField @StringRes val messageId: Int) {
    UNKNOWN_ERROR("unknown error", R.string.passport_error_unknown),
    BAD_EMAIL("email.invalid", R.string.passport_gimap_server_prefs_bad_email_err_text),
    IMAP_INCOMPLETE_PARAMS("imap.incomplete_params", R.string.passport_gimap_server_prefs_err_common_text),
    SMTP_INCOMPLETE_PARAMS("smtp.incomplete_params", R.string.passport_gimap_server_prefs_err_common_text),
    ACCESS_DENIED("access.denied", R.string.passport_gimap_err_access_denied),
    SERVICE_UNAVAILABLE("service.unavailable", R.string.passport_gimap_try_later),
    IMAP_DISABLED("imap.disabled", R.string.passport_gimap_err_imap_disabled),
    BAD_KARMA("account.bad_karma", R.string.passport_gimap_err_account_blocked),
    ACCOUNT_BLOCKED("account.disabled", R.string.passport_gimap_err_account_blocked),
    INTERNAL_SERVER_ERROR("backend.failed", R.string.passport_gimap_try_later),
    RATE_LIMIT_EXCEEDED("rate.limit_exceeded", R.string.passport_gimap_try_later),
    SMTP_BAD_EMAIL("smtp.email_invalid", R.string.passport_gimap_server_prefs_bad_email_err_text);

    val errorMessage: String get() = errorCode

    companion object {
        /**
         * The error of a code, or of a backend answer's message that begins with the code (its phrase, then the
         * trace).
         */
        @JvmStatic
        fun fromErrorCode(errorCode: String): GimapError? =
            values().firstOrNull { errorCode == it.errorCode || errorCode.startsWith(it.errorCode + " ") }

        /**
         * A fatal error ends the mail sign-in: the settings entered cannot fix it.
         */
        @JvmStatic
        fun isFatal(error: GimapError): Boolean = when (error) {
            UNKNOWN_ERROR, ACCESS_DENIED, SERVICE_UNAVAILABLE, IMAP_DISABLED, BAD_KARMA, ACCOUNT_BLOCKED,
            INTERNAL_SERVER_ERROR, RATE_LIMIT_EXCEEDED -> true
            else -> false
        }

        /**
         * The settings screens handle these themselves instead of showing the message.
         */
        @JvmStatic
        fun needsSpecialHandling(error: GimapError): Boolean =
            error == IMAP_INCOMPLETE_PARAMS || error == SMTP_INCOMPLETE_PARAMS || error == SMTP_BAD_EMAIL || isFatal(error)
    }
}
