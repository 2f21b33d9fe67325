package unnamed

import unnamed.FlutterPlugin
import unnamed.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import unnamed.MethodChannel

class PassportFlutterPlugin : FlutterPlugin, ActivityAware {
  private val messageChannels = MessageChannels()

  private var passportPlugin: PassportProvider? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // One provider per engine attachment, held until onDetachedFromEngine.
    val passportPlugin = NativePassportProvider.create(context = binding.applicationContext)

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
    passportPlugin?.attach(activityPluginBinding = binding)
  }

  /**
   * On a configuration change the activity is dropped, then reattached with the new binding.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    passportPlugin?.attach(activityPluginBinding = null)
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    passportPlugin?.attach(activityPluginBinding = binding)
  }

  override fun onDetachedFromActivity() {
    passportPlugin?.attach(activityPluginBinding = null)
  }
}
