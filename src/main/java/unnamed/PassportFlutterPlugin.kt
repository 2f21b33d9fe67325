package unnamed

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class PassportFlutterPlugin : FlutterPlugin, ActivityAware {
  private val messageChannels = MessageChannels()

  private var passportPlugin: NativeProvider? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // One provider per engine attachment, held until onDetachedFromEngine.
    val passportPlugin = NativePassportProvider.create(appContext = binding.applicationContext)

    // The Dart side must use the same channel names to reach this handler.
    messageChannels.registerMethodChannel(
        channel =
            MethodChannel(binding.binaryMessenger, "passport/controller"),
        handler = passportPlugin.methodCallHandler,
    )

    messageChannels.registerEventChannel(
        channel = EventChannel(binding.binaryMessenger, "passport/events"),
        onListen = passportPlugin.eventSink,
    )

    this.passportPlugin = passportPlugin
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Channels are cleared before dispose, so no calls are routed to a disposed provider.
    messageChannels.clear()
    passportPlugin?.dispose()
    passportPlugin = null
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    passportPlugin?.onAttachedToActivity(binding)
  }

  /**
   * On a configuration change the activity is dropped, then reattached with the new binding.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    passportPlugin?.onAttachedToActivity(null)
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    passportPlugin?.onAttachedToActivity(binding)
  }

  override fun onDetachedFromActivity() {
    passportPlugin?.onAttachedToActivity(null)
  }
}
