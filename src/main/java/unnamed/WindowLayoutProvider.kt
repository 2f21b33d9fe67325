/*
 * Bridges a window-extensions layout component to per-activity callbacks. Each activity gets one
 * WindowLayoutListener, which is registered with the component, converts every raw
 * WindowLayoutInfo and passes the result to all callbacks attached to that activity. runOnExecutor
 * attaches a callback, creating and registering a listener when the activity is new. setCallback
 * detaches a callback and unregisters the listener once its last callback is gone. Two maps,
 * activity to listener and callback to activity, are guarded by the provider lock so that a
 * callback alone is enough to find the listener it must leave.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

class WindowLayoutProvider(
    private val component: WindowLayoutComponent
) : ActivityCallbackHandler {
    @SuppressLint("NewApi")
    class WindowLayoutListener(
        private val activity: Activity
    ) : Consumer<WindowLayoutInfo> {
        /**
         * Set on the first layout update; until then, newly added callbacks get no replayed value.
         */
        lateinit var lastInfo: WindowLayoutInfo2
        private val listeners = mutableSetOf<LayoutCallback<WindowLayoutInfo2>>()
        private val lock = ReentrantLock()

        override fun accept(value: WindowLayoutInfo) {
            lock.withLock {
                lastInfo = WindowLayoutInfoConverter.convert(activity, value)
                listeners.forEach { it.accept(lastInfo) }
            }
        }

        fun addListener(listener: LayoutCallback<WindowLayoutInfo2>) {
            lock.withLock {
                // Replays the latest converted layout so that a late subscriber starts with the
                // current state instead of waiting for the next change.
                if (this::lastInfo.isInitialized) {
                    listener.accept(lastInfo)
                }
                listeners.add(listener)
            }
        }

        fun hasNoListeners() = listeners.isEmpty()

        fun removeListener(listener: LayoutCallback<WindowLayoutInfo2>) {
            lock.withLock { listeners.remove(listener) }
        }
    }

    private val lock = ReentrantLock()
    private val activityListeners = mutableMapOf<Activity, WindowLayoutListener>()
    private val callbackActivities = mutableMapOf<LayoutCallback<WindowLayoutInfo2>, Activity>()

    override fun runOnExecutor(
        activity: Activity,
        executor: Executor,
        callback: LayoutCallback<WindowLayoutInfo2>
    ) {
        lock.withLock {
            val existing = activityListeners[activity]
            if (existing != null) {
                existing.addListener(callback)
                callbackActivities[callback] = activity
            } else {
                val newValue = WindowLayoutListener(activity)
                activityListeners[activity] = newValue
                callbackActivities[callback] = activity
                newValue.addListener(callback)

                // The component is registered only after the callback and both maps are in place,
                // so even the first update the component delivers reaches this callback.
                component.addWindowLayoutInfoListener(activity, newValue)
            }
        }
    }

    override fun setCallback(callback: LayoutCallback<WindowLayoutInfo2>) {
        lock.withLock {
            // A callback that is unknown, or whose activity has no listener, makes the whole
            // method return without changing anything.
            val activity = callbackActivities.getOrElse(callback) { return }
            val listener = activityListeners.getOrElse(activity) { return }
            listener.removeListener(callback)
            callbackActivities.remove(callback)
            // The component listener is removed only after the activity's last callback has gone,
            // so other callbacks for the same activity keep receiving updates.
            if (listener.hasNoListeners()) {
                component.removeWindowLayoutInfoListener(listener)
                activityListeners.remove(activity)
            }
        }
    }
}
