package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** A value that is made asynchronously; [awaitValue] suspends until it is there. */
class AsyncValue<T>(val deferred: Deferred<T>) {

    suspend fun awaitValue(): T = deferred.await()

    companion object {
        /** A value that is already there. */
        fun <T> of(value: T): AsyncValue<T> = AsyncValue(CompletableDeferred(value))
    }
}
