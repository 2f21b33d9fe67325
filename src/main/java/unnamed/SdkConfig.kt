/*
 * Describes the read-only settings for the SDK: theme, flows, URLs, filters, session and screen
 * settings. SdkConfigBuilder extends the same interface, so a builder can be read as a config
 * while its fields are filled in, either through chainable methods or plain setters. The build()
 * method produces the finished config.
 */
package unnamed

interface SdkConfig {
    val theme: Theme

    val socialProvider: SocialProvider

    val loginFlow: LoginFlow

    val redirectUrl: String

    val isFeatureEnabled: Boolean

    val environmentUrls: EnvironmentUrls

    val clientName: String

    /**
     * A null filter means none is set.
     */
    val filter: AccountFilter?

    val params: Map<String, String>

    val sessionFlags: SessionFlags

    val accountSettings: AccountSettings

    val screenSettings: ScreenSettings

    val isTrackingEnabled: Boolean

    val authParams: AuthParams?

    val isDebug: Boolean

    val appName: String?

    val animationThemeSource: AnimationThemeSource

    /**
     * Some fields have both a chainable form returning the builder and a Unit setter. Login flow
     * and client name offer only setters.
     */
    interface SdkConfigBuilder : SdkConfig {
        fun theme(theme: Theme): SdkConfigBuilder
        fun setTheme(theme: Theme)

        fun filter(filter: AccountFilter): SdkConfigBuilder
        fun setFilter(filter: AccountFilter)

        fun accountSettings(passportVisualProperties: AccountSettings): SdkConfigBuilder
        fun setAccountSettings(accountSettings: AccountSettings)

        fun setLoginFlow(loginFlow: LoginFlow)

        fun setAuthParams(authParams: AuthParams)
        fun authParams(uid: AuthParams): SdkConfigBuilder

        fun setClientName(value: String)

        fun build(): SdkConfig

        companion object Factory {

            /**
             * The only builder that is shown comes from LoginProperties.
             */
            fun create(): SdkConfigBuilder = LoginProperties.Builder()
        }
    }
}
