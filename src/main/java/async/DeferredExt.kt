package async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import timing.Timestamp

/** The value of a deferred that has completed normally; null while it runs or when it failed. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Deferred<T>.getCompletedOrNull(): T? =
    if (isCompleted && getCompletionExceptionOrNull() == null) getCompleted() else null

/** Runs [block] for at most [timeout]; null when the time runs out. */
suspend fun <T> withTimeoutOrNull(timeout: Timestamp, block: suspend CoroutineScope.() -> T): T? =
    kotlinx.coroutines.withTimeoutOrNull(timeout.millis, block)
