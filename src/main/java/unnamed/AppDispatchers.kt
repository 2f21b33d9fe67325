package unnamed

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * The messenger's threads: the logic looper, where the user's and the chats' components live and
 * are only touched, and its dispatcher.
 */
class AppDispatchers(val logicLooper: Looper) {
    val logic: CoroutineDispatcher = Handler(logicLooper).asCoroutineDispatcher("messenger-logic")

    /** Fails unless called on the logic looper. */
    fun checkThread() {
        Assertions.assertSame(logicLooper, Looper.myLooper())
    }
}
