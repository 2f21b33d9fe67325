/*
 * Assembles the MessengerSdkConfig from MessengerPlugin.session. Host info is read once per
 * buildConfig call, with a default PRODUCTION HostInfo when it is absent, so the API key,
 * environment and Google API flag stay fixed for that config. The push token, extra params,
 * package name and theme are fetched from the session whenever the SDK asks. Deep links are passed
 * to the plugin.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

class SdkConfigProvider(val appContext: Context) : MessengerConfigProvider {

    val appId  = "YOUR_APP_ID"
    /**
     * Lets logger callbacks that arrive on any thread reach the plugin on the main looper.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    override fun buildConfig(): MessengerSdkConfig {
        // This is a snapshot: a later change to the session's host info reaches this config only
        // through a new buildConfig call.
        val hostInfo = MessengerPlugin.session.hostInfo() ?: HostInfo("", null, MessengerEnvironment.PRODUCTION, false)

        return MessengerSdkConfig(
            context        = appContext,

            // Log calls are forwarded to the plugin on the main thread
            loger          = object : EventLogger {
                override fun logEvent(event: String, params: Map<String, Any>?) {
                    mainHandler.post { MessengerPlugin.reportEvent(event, params) }
                }

                override fun logError(event: String, error: Throwable?) {
                    mainHandler.post { MessengerPlugin.reportError(event, error) }
                }
            },

            deepLinkHandler = DeepLinkHandler(),
            hostInfoResolver = HostInfoResolver { _ -> hostInfo.environment() },

            pushTokenProvider   = PushProviderInfo(),
            configOverride      = ClientConfig(
                apiKey           = hostInfo.apiKey(),
                smartLockEnabled = false,
                hasGoogleApi     = hostInfo.hasGoogleApi(),
                featureFlags     = FeatureFlags(),
                extraParams      = createExtraParamsSource(),  // dynamic params from session
                themeResolver    = { ThemeStyles.styleFor(MessengerPlugin.session.theme()) },
            ),
        )
    }

    // ── Dynamic params from session ───────────────────────────────────────────

    fun createExtraParamsSource(): ExtraParams =
        ExtraParams(ExtraParamsSource())
    class ExtraParamsSource : ParamsSource {
        override fun getParams(): Map<String, String>? =
            MessengerPlugin.session.extraParams()
    }

    // ── Push token provider ──────────────────────────────────────────────────

    class PushProviderInfo : PushTokenProvider {
        /**
         * Null when the session has no cloud token.
         */
        override fun getToken(): String? =
            MessengerPlugin.session.cloudToken()?.token

        /**
         * Fcm is used when no cloud token is present or its type is null.
         */
        override fun getTransportType(): PushProvider =
            MessengerPlugin.session.cloudToken()?.tokenType ?: PushProvider.Fcm

        /**
         * Falls back to the interface's default when the session gives no package name.
         */
        override fun getAppPackageName(context: Context): String =
            MessengerPlugin.session.hostInfo()?.appPackageName() ?: super.getAppPackageName(context)
    }

    // ── Deep link handler ────────────────────────────────────────────────────

    class DeepLinkHandler : DeepLinkListener {
        override fun handleDeepLink(uri: Uri, returnIntent: Intent?): Boolean {
            MessengerPlugin.openDeepLink(raw = uri)
            // Always reports the link as handled.
            return true
        }
    }
}
