/*
 * Keeps one process-wide instance owning a cache store and settings created on first use through
 * getSettings or configure.
 */
package unnamed

class ConfigHolder {

    companion object {
        @Volatile
        private var instance = ConfigHolder()

        @JvmStatic
        fun getInstance(): ConfigHolder {
            return instance
        }
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls build one Settings.
     */
    private val settingsLazy = lazy { Settings() }
    private val cacheStore = CacheStore()

    fun getCacheStore(): CacheStore {
        return cacheStore
    }

    fun clearCache() {
        cacheStore.clear()
    }

    fun configure(configuration: Configuration) {
        getSettings().configure(configuration)
    }

    fun getSettings(): Settings {
        return settingsLazy.value
    }

}
