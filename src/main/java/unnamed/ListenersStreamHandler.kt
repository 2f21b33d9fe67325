package unnamed

open class ListenersStreamHandler<T>(
  val streamListenersProvider: StreamListenersProvider<T>
) : EventStreamChannel.ListenHandler {
  
  private var eventSink: EventStreamChannel.Sink? = null
  
  override fun onListen(arguments: Any?, events: EventStreamChannel.Sink?) {
    // A null sink is ignored, and any earlier sink stays stored.
    if (events == null) return
    
    eventSink = events
    streamListenersProvider.addListener(events)
  }
  
  override fun onCancel(arguments: Any?) {
    // Cancelling before any listen does nothing. The stored sink is not cleared after removal.
    val currentSink = eventSink ?: return
    streamListenersProvider.removeListener(currentSink)
  }
}
