/*
 * Sorts API failures into a fixed set of cases, each with a readable message. fromException maps
 * an exception to one of these cases.
 */
package unnamed

import java.net.UnknownHostException

sealed class ApiError(val message: String) {
    class ExceptionError(val exception: Exception) : ApiError("exception: ${describe(exception)}")
    class HttpError(val code: Int) : ApiError("http error $code")
    object Cancelled : ApiError("cancelled")
    object NoInternet : ApiError("no internet")
    object OutOfMemory : ApiError("out of memory")
    object Banned : ApiError("banned")
    object Unknown : ApiError("unknown")

    companion object {
        @JvmStatic
        fun fromException(e: Exception?): ApiError = when {
            e == null -> Unknown
            e.cause is OutOfMemoryError -> OutOfMemory
            e is HttpErrorException -> HttpError(e.code)
            e is UnknownHostException -> NoInternet
            else -> ExceptionError(e)
        }

        /**
         * Recurses down the cause chain and puts each cause on a new line.
         */
        private fun describe(e: Throwable): String {
            val result = StringBuilder(e.toString())
            val cause = e.cause
            if (cause != null) {
                result.append("\n Cause: ${describe(cause)}")
            }
            return result.toString()
        }
    }
}
