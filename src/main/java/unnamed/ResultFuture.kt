package unnamed

import java.util.concurrent.CountDownLatch

/**
 * A result that another thread supplies later: [getCompleted] waits for [complete] or
 * [completeExceptionally], and the first of them wins.
 */
class ResultFuture<T> {
    private val done = CountDownLatch(1)

    @Volatile
    private var value: T? = null

    @Volatile
    private var error: Throwable? = null

    fun complete(result: T): Boolean = settle { value = result }

    fun completeExceptionally(throwable: Throwable): Boolean = settle { error = throwable }

    @Suppress("UNCHECKED_CAST")
    fun getCompleted(): T {
        done.await()
        error?.let { throw it }
        return value as T
    }

    @Synchronized
    private fun settle(action: () -> Unit): Boolean {
        if (done.count == 0L) return false
        action()
        done.countDown()
        return true
    }
}
