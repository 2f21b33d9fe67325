package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Receives the messenger's analytics events and errors. */
interface EventLogger {
    fun logEvent(event: String, params: Map<String, Any>?)
    fun logError(event: String, error: Throwable?)
}

/** Opens a link that the messenger hands back to the host; true when it was handled. */
interface DeepLinkListener {
    fun handleDeepLink(uri: Uri, returnIntent: Intent?): Boolean
}

/** The environment the messenger runs against, for the given context. */
fun interface HostInfoResolver {
    fun resolveEnvironment(context: Context): MessengerEnvironment
}

/** The push transports a token can come from. */
enum class PushProvider { Fcm, Hms }

/**
 * The messenger's configuration as the host builds it (the sign-in part has a config of the name
 * SdkConfig; this is the messenger's).
 */
class MessengerSdkConfig(
    val context: Context,
    val loger: EventLogger,
    val deepLinkHandler: DeepLinkListener,
    val hostInfoResolver: HostInfoResolver,
    val pushTokenProvider: PushTokenProvider,
    val configOverride: ClientConfig,
)

/** Builds the messenger's configuration (ConfigProvider here names the app components' factory). */
interface MessengerConfigProvider {
    fun buildConfig(): MessengerSdkConfig
}
