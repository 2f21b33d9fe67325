package unnamed

import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

/**
 * The channels a plug-in has registered on the engine's messenger, so that [clear] can take all of
 * their handlers off again.
 */
class MessageChannels {
    private val methodChannels = mutableListOf<MethodChannel>()
    private val eventChannels = mutableListOf<EventChannel>()

    fun registerMethodChannel(channel: MethodChannel, handler: MethodChannel.MethodCallHandler) {
        channel.setMethodCallHandler(handler)
        methodChannels.add(channel)
    }

    fun registerEventChannel(channel: EventChannel, onListen: EventChannel.StreamHandler) {
        channel.setStreamHandler(onListen)
        eventChannels.add(channel)
    }

    fun clear() {
        methodChannels.forEach { it.setMethodCallHandler(null) }
        eventChannels.forEach { it.setStreamHandler(null) }
        methodChannels.clear()
        eventChannels.clear()
    }
}
