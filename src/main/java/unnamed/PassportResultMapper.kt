/*
 * Converts an account API result into a MasterToken, turning backend error responses into
 * exceptions via throwError.
 */
package unnamed

fun <T : IdProvider> ApiResult<out T, BackendErrorResponse.ErrorList>.mapResult(): MasterToken {
    return when (this) {
        is ApiResult.OkResult -> MasterToken.fromString(response.identifier)
        is ApiResult.ErrorResult -> {
            val errors = errorResponse.errors
            // The first backend error is turned into an exception
            for (error in errors) {
                throwError(error)
            }
            // Reached when the error list is empty, because the loop then throws nothing.
            throw IllegalStateException("Internal error: Can't throw exception for error list $errors")
        }
    }
}

/**
 * Same mapping for responses that carry one backend error; the when has no other branch, so
 * throwError always receives that error.
 */
fun <T : IdProvider> ApiResult<out T, BackendErrorResponse.SingleError>.mapResultCodes(): MasterToken {
    return when (this) {
        is ApiResult.OkResult -> MasterToken.fromString(response.identifier)
        is ApiResult.ErrorResult -> {
            when (val errors = errorResponse.error) {
                else -> {
                    throwError(errors)
                }
            }
        }
    }
}
