package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * The messenger's threads: the logic looper, where the user's and the chats' components live and
 * are only touched, and its dispatcher.
 */
class AppDispatchers(val logicLooper: Looper) {
    val logic: CoroutineDispatcher = Handler(logicLooper).asCoroutineDispatcher("messenger-logic")

    /** Where use cases deliver their results: the main thread, where the screens read them. */
    fun useCaseDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /** Where a chat's component is read: the logic looper. */
    fun chatDispatcher(): CoroutineDispatcher = logic

    /** Where storage and network reads run. */
    fun io(): CoroutineDispatcher = Dispatchers.IO

    /** Where the work on what was read runs. */
    fun computation(): CoroutineDispatcher = Dispatchers.Default

    /** Fails unless called on the logic looper. */
    fun checkThread() {
        Assertions.assertSame(logicLooper, Looper.myLooper())
    }
}
