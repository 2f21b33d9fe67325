/*
 * Holds either a value or a Throwable. getOrThrow rethrows a stored error, and onSuccess and
 * onFailure run their callback only in the matching case, returning this so calls can be chained.
 */
package unnamed

class Outcome<T>(
    val value: T,
    val error: Throwable?
) : ResultHandle<T> {

    override fun getOrThrow(): T {
        if (error != null) {
            throw error
        }
        return value
    }

    override fun onFailure(action: ErrorCallback): Outcome<T> {
        if (error != null) {
            action.onError(error)
        }
        return this
    }

    override fun onSuccess(action: ResultCallback<T>): Outcome<T> {
        if (error == null) {
            action.onSuccess(value)
        }
        return this
    }

    companion object {
        fun <T> success(value: T): Outcome<T> = Outcome(value, null)

        /**
         * The stored value is null cast to T, so reading value on a failure can give null even
         * when T is non-null.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T> failure(error: Throwable): Outcome<T> = Outcome(null as T, error)
    }
}
