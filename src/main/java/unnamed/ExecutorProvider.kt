package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

internal object ExecutorProvider {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Runs each task on the main thread. */
    fun mainExecutor(): Executor = Executor { mainHandler.post(it) }
}
