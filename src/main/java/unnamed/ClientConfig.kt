package unnamed

/** Parameters the host sends with every request; read anew on each use. */
fun interface ParamsSource {
    fun getParams(): Map<String, String>?
}

class ExtraParams(private val source: ParamsSource) {
    fun get(): Map<String, String> = source.getParams() ?: emptyMap()
}

/**
 * Configuration of the messenger by the host app: the API key, what the device offers, the
 * feature flags, the extra request parameters and the theme.
 */
class ClientConfig @JvmOverloads constructor(
    val apiKey: String,
    val smartLockEnabled: Boolean = false,
    val hasGoogleApi: Boolean = false,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val extraParams: ExtraParams? = null,
    val themeResolver: (() -> Int)? = null,
)
