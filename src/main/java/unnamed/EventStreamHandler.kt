/*
 * Bridges Kotlin events to a Flutter event channel and holds back one event while nobody is
 * listening.
 */
package unnamed

import io.flutter.plugin.common.EventChannel

class EventStreamHandler : EventChannel.StreamHandler {
    
    private var eventSink: EventChannel.EventSink? = null
    private var pendingEvent: Any? = null
    
    fun emit(event: Any) {
        val sink = eventSink
        if (sink != null) {
            sink.success(event)
        } else {
            // Only the latest event is kept. Two emits before a listener attaches deliver just the
            // second.
            pendingEvent = event
        }
    }
    
    override fun onCancel(arguments: Any?) {
        eventSink = null
    }
    
    override fun onListen(arguments: Any?, events: EventChannel.EventSink) {
        eventSink = events
        pendingEvent?.let { event ->
            events.success(event)
        }
        // Cleared after replay so a later re-listen does not deliver the same event twice.
        pendingEvent = null
    }
}
