package unnamed

/**
 * The result of an operation: its value, or the error it failed with.
 */
interface ResultHandle<T> {
    fun getOrThrow(): T

    fun onFailure(action: ErrorCallback): ResultHandle<T>

    fun onSuccess(action: ResultCallback<T>): ResultHandle<T>
}
