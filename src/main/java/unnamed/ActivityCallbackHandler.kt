/*
 * Interface pairing a setter for a nullable WindowLayoutInfo consumer with a method that takes an
 * activity, an executor and a consumer.
 */
package unnamed

import android.app.Activity
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

interface ActivityCallbackHandler {
    fun setCallback(callback: ValueConsumer<WindowLayoutInfo>?)
    fun runOnExecutor(activity: Activity, executor: Executor, callback: ValueConsumer<WindowLayoutInfo>)
}
