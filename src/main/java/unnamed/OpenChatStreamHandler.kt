package unnamed

import android.content.Context
import io.flutter.plugin.common.EventChannel

class OpenChatStreamHandler(
   val context: Context,
   val openChatRequest: ChatDescriptor,
   val eventChannel: EventChannel
) : EventChannel.StreamHandler {
   var activeSession: ChatUnreadMessagesCountCoroutine? = null
   var eventSink: EventChannel.EventSink? = null

   public override fun onCancel(arg: Any?) {
      activeSession?.stop()
      activeSession = null
      // Stops the count updates before the channel is unregistered from the plugin.
      MessengerPlugin.removeEventChannel(eventChannel)
   }

   public override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
      // A null sink leaves no session started.
      sink ?: return
      ChatUnreadMessagesCountCoroutine(
         context = context,
         sink = sink,
         openChatRequest = openChatRequest
      ).let {
         it.start()
         activeSession = it
         eventSink = sink
      }
   }
}
