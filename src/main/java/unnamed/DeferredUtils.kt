/*
 * Returns a deferred's result without suspending, or null if unfinished, cancelled or failed.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

@OptIn(ExperimentalCoroutinesApi::class)
val <T> Deferred<T>.completedOrNull: T?
    get() = if (isActive || isCancelled || !isCompleted) null else getCompleted()
