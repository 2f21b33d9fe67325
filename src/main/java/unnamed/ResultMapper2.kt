/*
 * Maps the success payload of an ApiResult with transform, passing errors through unchanged.
 */
package unnamed

fun <T, E : ErrorResponse, V> ApiResult<T, E>.mapResult(transform: (T) -> V): ApiResult<V, E> =
        when (this) {
            is ApiResult.OkResult -> ApiResult.OkResult(transform.invoke(response))
            is ApiResult.ErrorResult -> ApiResult.ErrorResult(errorResponse)
        }
