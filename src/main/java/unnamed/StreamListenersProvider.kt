package unnamed

import io.flutter.plugin.common.EventChannel

/** Keeps the sinks of the Dart side's listeners of a stream of T values. */
interface StreamListenersProvider<T> {
    fun addListener(sink: EventChannel.EventSink)
    fun removeListener(sink: EventChannel.EventSink)
}
