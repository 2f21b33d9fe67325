package com.yandex.passport.internal.ui

import androidx.annotation.StringRes
import com.yandex.passport.R
import com.yandex.passport.internal.network.exception.BaseNetworkException
import java.io.IOException

/**
 * Turns the failures of sign-in requests into error codes ([EventError]) and error codes into the messages the
 * screens show. A screen with messages of its own adds them to [errorToMessage].
 */
open class AuthErrorMapper {

    /**
     * Message of each error code; a code without one shows [R.string.passport_error_unknown].
     */
    protected val errorToMessage: MutableMap<String, Int> = HashMap()

    init {
        errorToMessage[NETWORK_ERROR] = R.string.passport_error_network
        errorToMessage[UNKNOWN_ERROR] = R.string.passport_error_unknown
    }

    /**
     * I/O failures give [NETWORK_ERROR]; an error of the backend gives the code it sent (the exception's message);
     * anything else gives [UNKNOWN_ERROR].
     */
    open fun exceptionToErrorCode(throwable: Throwable): EventError {
        val code = when (throwable) {
            is IOException -> NETWORK_ERROR
            is BaseNetworkException -> throwable.message ?: UNKNOWN_ERROR
            else -> UNKNOWN_ERROR
        }
        return EventError(code, throwable)
    }

    @StringRes
    open fun getErrorMessageRes(errorCode: String): Int =
        errorToMessage[errorCode] ?: R.string.passport_error_unknown

    companion object {
        const val NETWORK_ERROR = "network error"
        const val UNKNOWN_ERROR = "unknown error"

        /** Only a failure to reach the backend ([NETWORK_ERROR]) is worth sending the same request again. */
        @JvmStatic
        fun isRetryableErrorCode(errorCode: String?): Boolean = errorCode == NETWORK_ERROR

        /** A backend error about the calling application's own OAuth client ("client.not_found", ...), not about the user's input. */
        @JvmStatic
        fun isClientError(errorCode: String?): Boolean = errorCode != null && errorCode.startsWith("client.")
    }
}
