package unnamed

import io.flutter.plugin.common.EventChannel

/**
 * Base of the event-channel handlers that push values of type T: keeps the listening sinks, hands each emitted
 * value to all of them, and drops them when the Dart side cancels.
 */
open class StreamHandler<T> : EventChannel.StreamHandler {
    private val sinks = mutableListOf<EventChannel.EventSink>()

    /** The latest sink that listens, or null while nobody listens. */
    val sink: EventChannel.EventSink?
        get() = sinks.lastOrNull()

    open fun addSink(eventSink: EventChannel.EventSink) {
        sinks += eventSink
    }

    open fun emit(event: T) {
        sinks.toList().forEach { it.success(event) }
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        addSink(events)
    }

    override fun onCancel(arguments: Any?) {
        sinks.clear()
    }
}
