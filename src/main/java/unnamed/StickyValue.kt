/*
 * Stream handler that remembers the last emitted event and replays it to each sink added later.
 */
package unnamed

import io.flutter.plugin.common.EventChannel

internal class StickyValue<T> : StreamHandler<T>() {

    var hasValue = false

    var value: T? = null

    override fun addSink(eventSink: EventChannel.EventSink) {
        // The hasValue flag tells "nothing emitted yet" apart from an emitted null.
        if (hasValue) {
            eventSink.success(value)
        }
        super.addSink(eventSink)
    }

    override fun emit(event: T) {
        this.hasValue = true
        this.value = event
        super.emit(event)
    }
}
