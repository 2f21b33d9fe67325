/*
 * Streams screen-brightness values to a Flutter event channel. While Dart listens, a content
 * observer on the system brightness setting calls onChange with the current sink on every change.
 * Right after the observer is registered, onListenStart runs once. Values reach Dart only through
 * sendBrightness, which does nothing when there is no sink.
 */
package unnamed

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import io.flutter.plugin.common.EventChannel

class BrightnessStreamHandler(
        private val context: Context,
        private val onListenStart: ((EventChannel.EventSink) -> Unit)?,
        val onChange: ((EventChannel.EventSink) -> Unit)
) : StreamHandler<Double>() {
    /**
     * The handler is bound to the main looper, so observer callbacks run on the main thread.
     */
    private val contentObserver: ContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // A change that arrives when no sink is set is dropped.
            val eventSink = sink ?: return
            this@BrightnessStreamHandler.onChange(eventSink)
        }
    }

    fun sendBrightness(brightness: Double) {
        sink?.success(brightness) ?: return
    }

    override fun onCancel(arguments: Any?) {
        super.onCancel(arguments)
        // Unregistering here stops brightness callbacks once Dart stops listening.
        context.contentResolver.unregisterContentObserver(contentObserver)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        super.onListen(arguments, events)
        context.contentResolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS),
                false,
                contentObserver
        )
        val eventSink = sink ?: return
        onListenStart?.invoke(eventSink)
    }
}
