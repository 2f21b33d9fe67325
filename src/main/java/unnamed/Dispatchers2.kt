package unnamed

import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers of the messenger's use cases. */
open class Dispatchers2 @JvmOverloads constructor(
    val main: CoroutineDispatcher = Dispatchers.Main,
    val io: CoroutineDispatcher = Dispatchers.IO,
    val background: CoroutineDispatcher = Dispatchers.Default,
    /** The profile's logic looper, where sync writes the storage (the user component gives it as [background]). */
    val logic: CoroutineDispatcher = background,
) {
    /** Where the cache is read: the blocking reads go to [io]. */
    fun storage(): CoroutineDispatcher = io

    /**
     * Where results are worked on and the cache's change listeners are added: the user component
     * gives the logic looper's dispatcher, the looper ChatEventHub takes its listeners on.
     */
    fun background(): CoroutineDispatcher = background

    /** Where work that waits (for a component, a result) runs. */
    fun workDispatcher(): CoroutineDispatcher = background

    /** Checks that the caller runs on the main thread. */
    fun assertMainThread() = MainThreadChecks.assertMainThread()

    /** Checks that the caller runs off the main thread (on a worker: [logic], [io], [background]). */
    fun assertWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Assertions.fail("Must not be called on the main thread")
        }
    }
}
