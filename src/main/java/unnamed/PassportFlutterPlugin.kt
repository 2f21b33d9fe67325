/*
 * Connects the native passport provider to Flutter. On engine attach, it creates the provider and
 * registers the provider's method handler on passport/controller and its event stream on
 * passport/events. On engine detach, it clears those channels and disposes of the provider. Each
 * activity lifecycle callback passes the current ActivityPluginBinding to the provider, or null
 * while no activity is attached.
 */
package unnamed

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class PassportFlutterPlugin : FlutterPlugin, ActivityAware {
  private val messageChannels = MessageChannels()

  private var passportProvider: NativeProvider? = null

  override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    val passportProvider = NativePassportProvider.create(appContext = binding.applicationContext)

    messageChannels.registerMethodChannel(
        channel =
            MethodChannel(binding.binaryMessenger, "passport/controller"),
        handler = passportProvider.methodCallHandler,
    )

    messageChannels.registerEventChannel(
        channel = EventChannel(binding.binaryMessenger, "passport/events"),
        onListen = passportProvider.eventStreamHandler,
    )

    // The provider is stored only after both channels are registered. Activity callbacks that
    // arrive while this field is null do nothing.
    this.passportProvider = passportProvider
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    messageChannels.clear()
    passportProvider?.dispose()
    passportProvider = null
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    passportProvider?.onAttachedToActivity(binding)
  }

  /**
   * A detach for a configuration change also passes null. The reattach that follows hands over the
   * new binding.
   */
  override fun onDetachedFromActivityForConfigChanges() {
    passportProvider?.onAttachedToActivity(null)
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    passportProvider?.onAttachedToActivity(binding)
  }

  override fun onDetachedFromActivity() {
    passportProvider?.onAttachedToActivity(null)
  }
}
