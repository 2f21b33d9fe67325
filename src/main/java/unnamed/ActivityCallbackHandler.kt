package unnamed

import android.app.Activity
import java.util.concurrent.Executor

interface ActivityCallbackHandler {
    /**
     * Accepts null, while runOnExecutor always requires a callback.
     */
    fun setCallback(callback: ValueConsumer<WindowLayoutInfo2>?)
    fun runOnExecutor(activity: Activity, executor: Executor, callback: ValueConsumer<WindowLayoutInfo2>)
}
