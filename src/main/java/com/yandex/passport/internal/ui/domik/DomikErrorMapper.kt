package com.yandex.passport.internal.ui.domik

import android.content.Context
import androidx.annotation.StringRes
import com.yandex.passport.R
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.EventError

/**
 * The sign-in wizard's error mapper: turns failures into error codes like [AuthErrorMapper] and sorts the codes for
 * the wizard's screens: a message to show, an action the backend asks for, or a fatal error that ends the track.
 */
open class DomikErrorMapper : AuthErrorMapper() {

    init {
        errorToMessage[UNKNOWN_ERROR] = R.string.passport_reg_error_unknown
        // The codes the wizard's screens show as their own (isCustomError), under their input.
        errorToMessage["login.empty"] = R.string.passport_error_login_empty
        errorToMessage["fake.account.not_found.login"] = R.string.passport_error_account_not_found_login
        errorToMessage["password.empty"] = R.string.passport_error_password_empty
        errorToMessage["password.not_matched"] = R.string.passport_error_password_not_matched
        errorToMessage["captcha.required"] = R.string.passport_error_captcha_required
        errorToMessage["local.captcha_empty"] = R.string.passport_error_captcha_empty
        errorToMessage["rfc_otp.empty"] = R.string.passport_error_otp_empty
        errorToMessage["rfc_otp.invalid"] = R.string.passport_error_otp_invalid
        errorToMessage["code.invalid"] = R.string.passport_error_code_invalid
        errorToMessage["confirmations_limit.exceeded"] = R.string.passport_error_confirmations_limit_exceeded
        errorToMessage["rate.limit_exceeded"] = R.string.passport_error_rate_limit_exceeded
        errorToMessage["phone.empty"] = R.string.passport_error_phone_empty
        errorToMessage["phone_number.invalid"] = R.string.passport_error_phone_number_invalid
        errorToMessage["login.notavailable"] = R.string.passport_error_login_not_available
        errorToMessage["login.invalid"] = R.string.passport_error_login_invalid
        errorToMessage["password.weak"] = R.string.passport_error_password_weak
    }

    fun mapException(throwable: Throwable): EventError = exceptionToErrorCode(throwable)

    fun toEventError(throwable: Throwable): EventError = exceptionToErrorCode(throwable)

    fun map(throwable: Throwable): EventError = exceptionToErrorCode(throwable)

    @StringRes
    fun getErrorMessage(errorCode: String): Int = getErrorMessageRes(errorCode)

    @StringRes
    fun errorMessageRes(errorCode: String): Int = getErrorMessageRes(errorCode)

    /** A failure to reach the backend: the screen shows it as a message and stays where it is. */
    fun isMessageError(errorCode: String): Boolean = errorCode == NETWORK_ERROR

    /** The backend asks for a step outside the wizard's screens ("action.required_external_or_native", ...). */
    fun isActionRequired(errorCode: String): Boolean = errorCode.startsWith(ACTION_REQUIRED_PREFIX)

    /** The track the wizard carries is gone or broken on the backend: the flow cannot go on with it. */
    fun isFatalError(errorCode: String): Boolean = errorCode in FATAL_ERRORS

    /** Sending the same request again may succeed. */
    fun isRecoverableError(errorCode: String): Boolean = isRetryableErrorCode(errorCode)

    fun getFatalErrorTitle(context: Context): String = context.getString(R.string.passport_error_dialog_title)

    /** The message of this mapper's own errors, if it has one. */
    open fun getMessage(context: Context): String? = null

    /** Whether [errorCode] has a message of this mapper. */
    open fun canHandle(errorCode: String): Boolean = errorToMessage.containsKey(errorCode)

    companion object {
        private const val ACTION_REQUIRED_PREFIX = "action.required"

        private val FATAL_ERRORS = setOf("track.not_found", "track_id.invalid", "track.invalid_state")
    }
}
