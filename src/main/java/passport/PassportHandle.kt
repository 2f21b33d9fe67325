/*
 * Contract for a part that supplies Flutter method-channel and event-stream handlers, takes a
 * possibly null activity binding, and can be disposed.
 */
package passport

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

interface PassportHandle {
    val methodCallHandler: MethodChannel.MethodCallHandler
    val eventHandler: EventChannel.StreamHandler
    fun onAttachedToActivity(binding: ActivityPluginBinding?)
    fun dispose()
}
