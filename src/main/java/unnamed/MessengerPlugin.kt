package unnamed

import android.net.Uri
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The messenger's Flutter plug-in. The Dart side of the host hands it the session ("setSession":
 * host info, push token, theme, extra params) on the channel [CHANNEL]. Events, errors and deep
 * links for the host wait in order until Dart takes them ("takeHostCalls"). The messenger set-up
 * (SdkConfigProvider) reads the session from here.
 */
object MessengerPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    const val CHANNEL = "messenger"

    @JvmStatic
    val session = Session()

    private var channel: MethodChannel? = null
    private var binding: FlutterPlugin.FlutterPluginBinding? = null
    private val eventChannels = mutableListOf<EventChannel>()
    private val hostCalls = ArrayDeque<Map<String, Any?>>()

    private fun toHost(method: String, args: Any?) {
        synchronized(hostCalls) { hostCalls.addLast(mapOf("method" to method, "arguments" to args)) }
    }

    @JvmStatic
    fun getInstance(): MessengerPlugin = this

    /** The theme the host asked for (its raw value), null when none was given. */
    fun theme(): String? = session.theme()

    @JvmStatic
    fun reportEvent(event: String, params: Map<String, Any>?) {
        toHost("reportEvent", mapOf("event" to event, "params" to params))
    }

    @JvmStatic
    fun reportError(event: String, error: Throwable?) {
        toHost("reportError", mapOf("event" to event, "error" to error?.toString()))
    }

    /** Hands a link that the messenger does not open itself to the host. */
    @JvmStatic
    fun openDeepLink(raw: Uri) {
        toHost("openDeepLink", raw.toString())
    }

    @JvmStatic
    fun addEventChannel(eventChannel: EventChannel) {
        synchronized(eventChannels) { eventChannels.add(eventChannel) }
    }

    /** Stops the channel's stream and forgets it. */
    @JvmStatic
    fun removeEventChannel(eventChannel: EventChannel) {
        synchronized(eventChannels) { eventChannels.remove(eventChannel) }
        eventChannel.setStreamHandler(null)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.binding = binding
        channel = MethodChannel(binding.binaryMessenger, CHANNEL).also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        this.binding = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "setSession" -> {
                val args: Map<String, Any?> = call.arguments() ?: emptyMap()
                session.update(args)
                MessengerComponents.onSessionChanged()
                result.success(null)
            }
            "takeHostCalls" -> {
                val calls = synchronized(hostCalls) { hostCalls.toList().also { hostCalls.clear() } }
                result.success(calls)
            }
            "openChat" -> {
                // The chat Dart opens (its descriptor's JSON) and the event channel it listens on for
                // the chat's unread count (OpenChatStreamHandler; cancelling it drops the channel).
                val attached = binding
                val name = call.argument<String>("channel")
                val chat = call.argument<String>("chat")
                if (attached == null || name == null || chat == null) {
                    result.error("bad_arguments", "openChat needs channel and chat", null)
                    return
                }
                val descriptor = try {
                    ChatDescriptor.parse(org.json.JSONObject(chat))
                } catch (e: Exception) {
                    result.error("bad_chat", e.message, null)
                    return
                }
                val eventChannel = EventChannel(attached.binaryMessenger, name)
                addEventChannel(eventChannel)
                eventChannel.setStreamHandler(OpenChatStreamHandler(attached.applicationContext, descriptor, eventChannel))
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /** The push token the host got and the transport it came from. */
    data class CloudToken(val token: String, val tokenType: PushProvider)

    /** What the host told the messenger about itself and its user's session. */
    class Session {
        @Volatile private var hostInfo: HostInfo? = null
        @Volatile private var cloudToken: CloudToken? = null
        @Volatile private var theme: String? = null
        @Volatile private var extraParams: Map<String, String>? = null

        fun hostInfo(): HostInfo? = hostInfo
        fun cloudToken(): CloudToken? = cloudToken
        fun theme(): String? = theme
        fun extraParams(): Map<String, String>? = extraParams

        /** Takes the keys present in [args]; a key given as null clears its value. */
        @Suppress("UNCHECKED_CAST")
        fun update(args: Map<String, Any?>) {
            if (args.containsKey("apiKey") || args.containsKey("environment")) {
                hostInfo = HostInfo(
                    args["apiKey"] as? String ?: "",
                    args["appPackageName"] as? String,
                    (args["environment"] as? String)?.let { MessengerEnvironment.valueOf(it) }
                        ?: MessengerEnvironment.PRODUCTION,
                    args["hasGoogleApi"] as? Boolean ?: false
                )
            }
            if (args.containsKey("pushToken")) {
                cloudToken = (args["pushToken"] as? String)?.let { token ->
                    CloudToken(token, (args["pushTransport"] as? String)?.let { PushProvider.valueOf(it) } ?: PushProvider.Fcm)
                }
            }
            if (args.containsKey("theme")) theme = args["theme"] as? String
            if (args.containsKey("extraParams")) extraParams = args["extraParams"] as? Map<String, String>
        }
    }
}
