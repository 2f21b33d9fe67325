/*
 * Connects a Flutter EventChannel to a listener provider, registering the sink on listen and
 * removing the stored sink on cancel.
 */
package unnamed

import io.flutter.plugin.common.EventChannel

open class ListenersStreamHandler<T>(
  val streamListenersProvider: StreamListenersProvider<T>
) : EventChannel.StreamHandler {
  
  private var eventSink: EventChannel.EventSink? = null
  
  override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
    if (events == null) return
    
    eventSink = events
    streamListenersProvider.addListener(events)
  }
  
  override fun onCancel(arguments: Any?) {
    // A cancel with no earlier non-null listen does nothing.
    val currentSink = eventSink ?: return
    streamListenersProvider.removeListener(currentSink)
  }
}
