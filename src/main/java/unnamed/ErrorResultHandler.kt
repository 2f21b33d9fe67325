/*
 * Returns the response of a successful result and turns an error result into a thrown backend
 * exception.
 */
package unnamed

import com.yandex.passport.common.network.BackendError

internal class ErrorResultHandler<P, T> : ResultHandler {
    override fun handle(params: Any?, result: ApiResult<*, *>): Any? {
        return when (result) {
            is ApiResult.OkResult<*> -> result.response
            is ApiResult.ErrorResult -> {
                // Throws ClassCastException when the error response is not ErrorData.Errors.
                val errors = (result.errorResponse as ErrorData.Errors).errors
                for (error: BackendError in errors) {
                    throwBackendError(error)
                }
                // Reached only when the list is empty or no throwBackendError call throws.
                error("Internal error: Can't throw exception for error list $errors")
            }
        }
    }
}
