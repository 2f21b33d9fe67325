/*
 * Failure result for any type T, carrying the exception that ended it.
 */
package unnamed

class ErrorState<T : Any>(
    val finalException: Throwable,
) : Result<T>()
