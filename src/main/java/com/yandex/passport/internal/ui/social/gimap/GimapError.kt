package com.yandex.passport.internal.ui.social.gimap

import androidx.annotation.StringRes
import com.yandex.passport.R

/**
 * The errors of the mail (IMAP/SMTP) sign-in: [errorCode] is the code of the failed request ([EventError]),
 * [errorMessage] what is reported, [messageId] what the screen shows.
 */
enum class GimapError(val errorCode: String, @StringRes val messageId: Int) {
    UNKNOWN_ERROR("unknown error", R.string.passport_error_unknown),
    BAD_EMAIL("email.invalid", R.string.passport_gimap_server_prefs_bad_email_err_text),
    IMAP_INCOMPLETE_PARAMS("imap.incomplete_params", R.string.passport_gimap_server_prefs_err_common_text),
    SMTP_INCOMPLETE_PARAMS("smtp.incomplete_params", R.string.passport_gimap_server_prefs_err_common_text),
    ACCESS_DENIED("access.denied", R.string.passport_gimap_ask_admin),
    SERVICE_UNAVAILABLE("service.unavailable", R.string.passport_gimap_try_later);

    val errorMessage: String get() = errorCode

    companion object {
        @JvmStatic
        fun fromErrorCode(errorCode: String): GimapError? = values().firstOrNull { it.errorCode == errorCode }

        /**
         * A fatal error ends the mail sign-in: the settings entered cannot fix it.
         */
        @JvmStatic
        fun isFatal(error: GimapError): Boolean =
            error == UNKNOWN_ERROR || error == ACCESS_DENIED || error == SERVICE_UNAVAILABLE

        /**
         * The settings screens handle these themselves instead of showing the message.
         */
        @JvmStatic
        fun needsSpecialHandling(error: GimapError): Boolean =
            error == IMAP_INCOMPLETE_PARAMS || error == SMTP_INCOMPLETE_PARAMS || isFatal(error)
    }
}
