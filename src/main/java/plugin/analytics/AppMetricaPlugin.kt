/*
 * Bridges a Flutter method channel named "yx_appmetrica" to the analytics SDK. onMethodCall routes
 * each call by name to a handler, and unmatched names go to HistogramHandler if they belong to its
 * Method enum; anything else is answered notImplemented. Most handlers first try the shared facade
 * and fall back to a direct SDK call when it throws NotImplementedError. Any other exception from
 * the facade ends the call with error code "5". The application context is set on attach and
 * cleared on detach, and handlers that check it answer code "4" when it is null.
 */
package plugin.analytics

import android.app.Application
import android.content.Context
import android.util.Log
import com.yandex.metrica.IIdentifierCallback
import com.yandex.metrica.PulseConfig
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaInternal
import com.yandex.metrica.YandexMetricaInternalConfig
import com.yandex.metrica.plugins.PluginErrorDetails
import com.yandex.metrica.plugins.StackTraceItem
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

/** AppmetricaPlugin */
class AppMetricaPlugin : FlutterPlugin, MethodCallHandler {

    companion object {
        /**
         * Shared by every plugin instance and reassignable; whatever it holds when a call arrives
         * decides whether the facade or the SDK fallback handles it. The default facade overrides
         * nothing, so each call falls through to the SDK.
         */
        var facade: MetricaFacade = MetricaFacade.getDefault()
    }

    /**
     * Assigned in onAttachedToEngine; because it is lateinit, reading it in onDetachedFromEngine
     * before any attach throws.
     */
    private lateinit var channel: MethodChannel
    /**
     * Null before attach and after detach; handlers that check it read it once into a local and
     * answer error "4" when it is null.
     */
    private var context: Context? = null
    /**
     * Keeps created histograms for the life of this plugin instance; detaching does not clear
     * them.
     */
    private val histogramHandler = HistogramHandler()
    /**
     * Channel names routed to histogramHandler, such as "addCount", built from
     * HistogramHandler.Method so routing follows that enum.
     */
    private val methodNames = HistogramHandler.Method.values().map { it.methodName }.toHashSet()

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        context = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "yx_appmetrica")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        context = null
    }

    /**
     * Explicit names are matched first, so a histogram method with one of these names would never
     * reach histogramHandler.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "activate" -> activate(call, result)
            "reportEvent" -> reportEvent(call, result)
            "reportError" -> reportError(call, result)
            "reportErrorWithGroup" -> reportErrorWithGroup(call, result)
            "reportStatboxEvent" -> reportStatboxEvent(call, result)
            "getUuid" -> getUuid(result)
            "getDeviceId" -> getDeviceId(result)
            "requestStartupIdentifiers" -> requestStartupIdentifiers(result)
            else -> {
                // histogram
                if (call.method in methodNames) {
                    // Exceptions thrown by HistogramHandler for missing or invalid arguments are
                    // not caught here.
                    histogramHandler.handleCall(call, result)
                } else {
                    result.notImplemented()
                }
            }
        }
    }

    // Channels 1..4 are passed through, anything else becomes 0
    fun toPulseChannel(channel: Int): Int {
        // Example: a pulseChannel of 7, or a missing one (defaulted to 0 in activate), both give
        // 0.
        return when(channel) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> 0
        }
    }

    /**
     * Needs context and a non-null apiKey; optional arguments default to channel 0, no prefix and
     * no variations. The facade receives channel, prefix and variations even when the prefix is
     * null.
     */
    fun activate(call: MethodCall, result: MethodChannel.Result) {
        val ctx = context
        if (ctx == null) {
            result.error("4", "No context", null)
            return
        }

        val apiKey = call.argument<String?>("apiKey")
        if (apiKey == null) {
            result.error("3", "'apiKey' must not be null", null)
            return
        }
        val channel = call.argument<Int?>("pulseChannel") ?: 0
        val prefix = call.argument<String?>("histogramPrefix")
        val variations = call.argument<Map<String, String>?>("pulseVariations") ?: mapOf()

        val appVersion = call.argument<String?>("appVersion")
        val buildNumber = call.argument<Int?>("buildNumber")

        // Try methodOverride
        try {
            // A NotImplementedError from the facade falls through to the default implementation
            // below; any other exception answers "5" and stops.
            facade.activate(apiKey, toPulseChannel(channel), prefix, variations)
            result.success(null)
            return
        } catch (e: NotImplementedError) {

        } catch (e: Exception) {
            result.error("5", "Exception from methodOverride", e.toString())
            return
        }

        // Default implementation
        val configBuilder = YandexMetricaInternalConfig.newInternalConfigBuilder(apiKey)
        // Without a prefix no pulse config is set, so on this path pulseChannel and
        // pulseVariations have no effect.
        if (prefix != null) {
            val pulseConfig = PulseConfig.newBuilder(ctx, prefix).withChannelId(toPulseChannel(channel))
            // Add variations
            configBuilder.withPulseConfig(
                addVariations(pulseConfig, variations).build()
            )
        }
        if (appVersion != null) {
            configBuilder.withAppVersion(appVersion)
        }
        if (buildNumber != null) {
            configBuilder.withAppBuildNumber(buildNumber)
        }
        val config = configBuilder.withLogs().build()

        try {
            // Start activation
            YandexMetrica.activate(ctx, config)
            // Enable activity auto tracking
            val application: Application? = context?.let { findApplication(it) }
            if (application != null) {
                YandexMetrica.enableActivityAutoTracking(application)
            } else {
                Log.e("YxAppmetricaPlugin", "Could not enable activity auto tracking, no Application provided")
            }

            result.success(null)
        } catch (t: Exception) {
            // The exception is dropped, so the caller sees only code "0" with no details.
            result.error("0", "Could not activate AppMetrica", null)
        }
    }

    /**
     * Falls back to the SDK only on NotImplementedError; a null id answers "2", and any exception
     * answers "5".
     */
    fun getDeviceId(result: MethodChannel.Result) {
        val ctx = context
        if (ctx == null) {
            result.error("4", "No context", null)
            return
        }

        try {
            val deviceId = try {
                facade.getDeviceId()
            } catch (e: NotImplementedError) {
                YandexMetricaInternal.getDeviceId(ctx)
            }
            if (deviceId == null) {
                Log.e("YxAppmetricaPlugin", "Could not get YandexMetricaInternal.getDeviceId")
                result.error("2", "Could not get deviceId", null)
            } else {
                result.success(deviceId)
            }
        } catch (e: Exception) {
            result.error("5", "Could not get deviceId", e.toString())
        }
    }

    /**
     * Unlike getDeviceId, the facade value goes straight to success without a null check; only a
     * null from the SDK fallback answers "1" with details "uuid == null". Exceptions other than
     * NotImplementedError from either branch reach the outer catch and answer "5".
     */
    fun getUuid(result: MethodChannel.Result) {
        val ctx = context
        if (ctx == null) {
            result.error("4", "No context", null)
            return
        }

        try {
            try {
                result.success(facade.getUuid())
            } catch (e: NotImplementedError) {
                val uuid = YandexMetricaInternal.getUuid(ctx)
                if (uuid == null) {
                    Log.e("YxAppmetricaPlugin", "Could not get YandexMetricaInternal.getUuid")
                    result.error("1", "Could not get uuid", "uuid == null")
                } else {
                    result.success(uuid)
                }
            }
        } catch (e: Exception) {
            result.error("5", "Could not get uuid", e.toString())
        }
    }

    /**
     * Builds error details from a Dart-side map with keys "message", "type" and an optional
     * "stackTrace" list of maps keyed "class", "method", "line" and "file". The line arrives as a
     * string and is parsed, e.g. "42" gives 42 while "" or "abc" give a null line. A missing
     * stackTrace yields a null stack trace, not an empty list.
     */
    fun toErrorDetails(map: Map<String, Any?>): PluginErrorDetails {
        val stackTrace = (map["stackTrace"] as List<Map<String, Any?>>?)?.map { item ->
            StackTraceItem.Builder()
                    .withClassName(item["class"] as String?)
                    .withMethodName(item["method"] as String?)
                    .withLine((item["line"] as String?)?.toIntOrNull())
                    .withFileName(item["file"] as String?)
                    .build()
        }

        return PluginErrorDetails.Builder()
                .withMessage(map["message"] as String?)
                .withExceptionClass(map["type"] as String?)
                .withStacktrace(stackTrace)
                .build()
    }

    /**
     * 'error' is required; 'message' is optional and passed as null when absent. The facade is
     * tried first, then the plugin extension.
     */
    fun reportError(call: MethodCall, result: MethodChannel.Result) {
        val errorArgument = call.argument<Map<String, Any?>?>("error")
        val errorDetails = errorArgument?.let(::toErrorDetails)
        if (errorDetails == null) {
            result.error("3", "'error' must not be null", null)
            return
        }

        val message = call.argument<String?>("message")

        try {
            facade.reportError(errorDetails, message)
            result.success(null)
            return
        } catch (e: NotImplementedError) {

        } catch (e: Exception) {
            result.error("5", "Exception from methodOverride", e.toString())
            return
        }

        try {
            YandexMetrica.getPluginExtension().reportError(errorDetails, message)
            result.success(null)
        } catch (e: Exception) {
            result.error("5", "Could not report error", e.toString())
        }
    }

    /**
     * Only groupId is required here; a missing 'error' map is passed on as null details to the
     * facade or SDK.
     */
    fun reportErrorWithGroup(call: MethodCall, result: MethodChannel.Result) {
        val groupId = call.argument<String?>("groupId")
        if (groupId == null) {
            result.error("3", "'groupId' must not be null", null)
            return
        }

        val errorArgument = call.argument<Map<String, Any?>?>("error")
        val errorDetails = errorArgument?.let(::toErrorDetails)

        val message = call.argument<String?>("message")

        try {
            facade.reportError(groupId, message, errorDetails)
            result.success(null)
            return
        } catch (e: NotImplementedError) {
        } catch (e: Exception) {
            result.error("5", "Exception from methodOverride", e.toString())
            return
        }

        try {
            YandexMetrica.getPluginExtension().reportError(groupId, message, errorDetails)
            result.success(null)
        } catch (e: Exception) {
            result.error("5", "Could not report error", e.toString())
        }
    }

    /**
     * Requires 'message' as the event name; parameters may be null and are forwarded as given to
     * the facade or YandexMetrica.reportEvent.
     */
    fun reportEvent(call: MethodCall, result: MethodChannel.Result) {
        val message = call.argument<String?>("message")
        if (message == null) {
            result.error("3", "'message' must not be null", null)
            return
        }

        val parameters = call.argument<Map<String, Any?>?>("parameters")

        try {
            facade.reportEvent(message, parameters)
            result.success(null)
            return
        } catch (e: NotImplementedError) {
        } catch (e: Exception) {
            result.error("5", "Exception from methodOverride", e.toString())
            return
        }

        try {
            YandexMetrica.reportEvent(message, parameters)
            result.success(null)
        } catch (e: Exception) {
            result.error("5", "Could not report event", e.toString())
        }
    }

    /**
     * Same flow as reportEvent, but the fallback goes to YandexMetricaInternal.reportStatboxEvent.
     */
    fun reportStatboxEvent(call: MethodCall, result: MethodChannel.Result) {
        val message = call.argument<String?>("message")
        if (message == null) {
            result.error("3", "'message' must not be null", null)
            return
        }

        val parameters = call.argument<Map<String, Any?>?>("parameters")

        try {
            facade.reportStatboxEvent(message, parameters)
            result.success(null)
            return
        } catch (e: NotImplementedError) {
        } catch (e: Exception) {
            result.error("5", "Exception from methodOverride", e.toString())
            return
        }

        try {
            YandexMetricaInternal.reportStatboxEvent(message, parameters)
            result.success(null)
        } catch (e: Exception) {
            result.error("5", "Could not report statbox event", e.toString())
        }
    }

    /**
     * Answers asynchronously: the result is handed to StartupCallback and completed when the SDK
     * calls back. There is no facade step here.
     */
    fun requestStartupIdentifiers(result: MethodChannel.Result) {
        YandexMetricaInternal.requestStartupIdentifiers(context!!, StartupCallback(result))
    }

    /**
     * Whichever callback fires completes the held result: onReceive sends the identifier map as
     * is, and onRequestError sends code "6" with the reason's name, or null details when no reason
     * is given.
     */
    class StartupCallback(private val result: MethodChannel.Result): IIdentifierCallback {
        override fun onReceive(map: Map<String, String>) {
            result.success(map)
        }

        override fun onRequestError(reason: IIdentifierCallback.Reason?) {
            result.error("6", "Request startup error", reason?.name)
        }
    }

    /**
     * Adds each entry as a variation on the same builder and returns that builder for chaining; an
     * empty map leaves it unchanged.
     */
    fun addVariations(builder: PulseConfig.Builder, variations: Map<String, String>): PulseConfig.Builder {
        for ((ab, variationId) in variations) {
            builder.addVariation(ab, variationId)
        }
        return builder
    }
}
