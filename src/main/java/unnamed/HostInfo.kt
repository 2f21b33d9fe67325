package unnamed

/** What the host app tells the messenger about itself: its API key, package, environment and Google services. */
class HostInfo(
    private val apiKey: String,
    private val appPackageName: String?,
    private val environment: MessengerEnvironment,
    private val hasGoogleApi: Boolean,
) {
    fun apiKey(): String = apiKey
    fun appPackageName(): String? = appPackageName
    fun environment(): MessengerEnvironment = environment
    fun hasGoogleApi(): Boolean = hasGoogleApi
}
