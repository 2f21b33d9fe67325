/*
 * Subclasses build an ApiCall from params in performRequest, and requestMethod passes it to the
 * dispatcher for a Result.
 */
package unnamed

abstract class MethodRequester <P, T, M: ApiCall<T>> (
    private val dispatcher: Dispatcher
) {
    suspend fun requestMethod(params: P): Result<T> = dispatcher.execute(
        performRequest(
            params
        )
    )

    abstract suspend fun performRequest(params: P): M
}
