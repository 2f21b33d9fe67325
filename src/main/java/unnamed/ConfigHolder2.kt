/*
 * Holds optional settings that are set and read on their own, with no checks between them; clear()
 * sets every field back to null at once.
 */
package unnamed

import java.util.Locale

class ConfigHolder2 {

    private var hostInfo: HostInfo? = null
    private var localeTag: String? = null
    private var extras: EnvParams? = null
    private var config: CloudToken? = null
    private var theme: Theme? = null

    fun getConfig(): CloudToken? {
        return config
    }

    fun getExtras(): Map<String, String> {
        // Gives the map held by the stored EnvParams, or an empty map when none was set, so
        // callers get a map instead of null.
        return extras?.getEnvParams() ?: CollectionUtils.emptyMap()
    }

    fun getHostInfo(): HostInfo? {
        return hostInfo
    }

    fun getLocale(): Locale? {
        // The tag is parsed again on every call, so each read builds its Locale from the stored
        // string.
        return if (localeTag != null) Locale.forLanguageTag(localeTag) else null
    }

    fun getTheme(): Theme? {
        return theme
    }

    fun setConfig(cloudToken: CloudToken?) {
        config = cloudToken
    }

    fun setExtras(envParams: EnvParams?) {
        extras = envParams
    }

    fun setHostInfo(hostInfo: HostInfo) {
        this.hostInfo = hostInfo
    }

    fun setLocaleTag(locale: String) {
        this.localeTag = locale
    }

    fun setTheme(theme: Theme?) {
        this.theme = theme
    }

    fun clear() {
        hostInfo = null
        localeTag = null
        extras = null
        config = null
        theme = null
    }
}
