/*
 * Maps a caught throwable to the exception handed back to the caller, using one when expression in
 * mapThrowable. Branches are tested top to bottom, and the first type match wins. Some branches
 * build a new exception around the input, while four return exceptions passed in as parameters,
 * whose defaults wrap or replace the input. Anything unmatched is returned unchanged.
 */
package unnamed

import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.api.exception.ApiErrorException
import com.yandex.passport.api.exception.InvalidDataException
import com.yandex.passport.api.exception.InvalidTrackIdException
import com.yandex.passport.api.exception.PassportAccountException
import com.yandex.passport.internal.network.exception.BackendErrorException
import com.yandex.passport.internal.network.exception.ClientErrorException as ClientException
import com.yandex.passport.internal.network.exception.InvalidTokenException
import com.yandex.passport.internal.report.EventReporter
import java.io.IOException

import org.json.JSONException

/**
 * Has no fields and an empty companion object, so instances carry no state between calls.
 */
internal class ErrorMapper2() {

    /**
     * Call this method to get properly mapped error.
     *
     * @param throwable error received as a result of exception.
     * @return Throwable mapped exception.
     */
    fun mapThrowable(
        throwable: Throwable,
        trackId: String = "-1",
        eventReporter: EventReporter? = null,
        @Suppress("PublicApiImplicitType") backendErrorException: Throwable = UnknownException(throwable),
        @Suppress("PublicApiImplicitType") tokenResponseException: Throwable = PassportAccountException(throwable),
        @Suppress("PublicApiImplicitType") invalidTokenException: Throwable = AccountNotFoundException(),
        @Suppress("PublicApiImplicitType") failedResponseException: Throwable = UnknownException(throwable)
    ): Throwable {
        // Every default argument is evaluated on each call, so the default wrapper exceptions are
        // built even when their branch is not taken. trackId falls back to "-1" for the
        // InvalidTrackIdException branch. A null message on InvalidDataException becomes the text
        // "null" through toString().
        return when (throwable) {
            is GetTokenException -> {
                // Reports only when a reporter is passed in; otherwise the mapping goes on without
                // reporting.
                eventReporter?.reportFailedMethod("getToken")
                // Wraps the error value carried by the GetTokenException, not the exception
                // itself.
                TokenException(throwable.error)
            }
            is BackendMessageException -> InvalidTrackIdException(trackId)
            is AccountException -> PassportAccountException(throwable)
            is InvalidDataException -> InvalidDataException(throwable.message.toString())
            is IOException,
            is JSONException,
            is ClientException -> UnknownException(throwable)
            is BackendErrorException -> backendErrorException
            is ApiErrorException -> tokenResponseException
            is InvalidTokenException -> invalidTokenException
            is RetryableApiException -> failedResponseException
            else -> throwable
        }
    }

    companion object

}
