/*
 * Supplies one shared CameraConfigProvider built from a file-backed cache of device override
 * configs. The cache is seeded from a bundled asset and refreshed from a server on a background
 * thread. Both sources go through parseAndStore, which drops older versions and stores the parsed
 * configs with their ttl. The instance and the cache are each created lazily once, under the
 * object's lock.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.json.JSONObject

object EyeCameraConfigManager {
    // Resolved at each download, so the setting that points the host at a server is read when it is used.
    private val DEFAULT_CONFIG_URL
        get() = UrlTextLoader(ExampleHosts.resolve("https://static.example/s3/misc/eye_camera/eye_camera_default_config.json"))

    /**
     * Used when the JSON has no ttl field; one hour is 3,600,000 ms.
     */
    private val DEFAULT_TTL_MILLIS = TimeUnit.HOURS.toMillis(1)

    private val configParser = DeviceConfigParser()

    /**
     * Set once by getInstance and reused afterwards; later downloads update the cache, not this
     * reference.
     */
    private var instance: CameraConfigProvider? = null

    private var configCache: Cache<DeviceOverrideConfig>? = null

    /**
     * isCacheEmpty is read before getConfigOrDefault can seed the cache, so a first launch with no
     * stored file still starts a download after the bundled default is stored.
     */
    @Synchronized
    fun getInstance(context: Context): CameraConfigProvider =
        instance ?: run {
            // refresh fs cache in background for future launches
            refreshIfNeeded(context, isCacheEmpty(context))
            // get cached config, storing the bundled default first if needed
            ConfigProviderImpl(context.applicationContext, getConfigOrDefault(context), ConfigObserver()).also {
                instance = it
            }
        }

    /**
     * Returns null when nothing is cached; an IOException from reading the asset is reported here,
     * while parse failures are already reported inside parseAndStore.
     */
    private fun getConfigOrDefault(context: Context): DeviceOverrideConfig? =
        getConfigCache(context).run config@{
            if (!isExpired() || isReady()) {
                // parse and store the bundled default config
                runCatching { parseAndStore(context, readDefaultConfig(context)) }
                    .onFailure { EyeCameraAnalytics.errorLog.reportError("Couldn't save override config", it) }
            }
            getEntry()?.cache
        }

    /**
     * Synchronized so the download thread and callers share one FileCache object.
     */
    @Synchronized
    private fun getConfigCache(context: Context) = configCache ?: FileCache(
        File(context.cacheDir, "eyeCameraConfig"),
        DeviceOverrideAdapter()
    ).also {
        configCache = it
    }

    private fun isCacheEmpty(context: Context) = getConfigCache(context).isEmpty()

    @Synchronized
    fun refreshIfNeeded(
        context: Context,
        cacheEmpty: Boolean
    ) = context.applicationContext.run applicationContext@{
        // need to download when:
        // 1) no config is available
        // 2) cache is empty
        if (getConfigOrDefault(this) != null && !cacheEmpty) return@applicationContext

        Thread(
            ConfigDownloadTask(this)
        ).start()
    }

    /**
     * Example: with cached version 3, incoming version 2 is dropped, while 3 or higher replaces
     * the entry. An empty cache and a missing version field both count as 0. A missing configs
     * array throws inside runCatching and leaves the cache untouched.
     */
    private fun parseAndStore(context: Context, config: String) = runCatching {
        val currentConfigVersion =
            getConfigCache(context).getEntry()?.version ?: 0

        JSONObject(config).run {
            val newConfigVersion = optInt("version", 0)

            if (newConfigVersion < currentConfigVersion) return@runCatching
            // try to get ttl, or use default one
            val newConfigTtl = optLong("ttl", DEFAULT_TTL_MILLIS)

            saveConfig(
                context,
                configParser.parseConfigs(
                    getJSONArray("configs")
                ),
                newConfigVersion,
                newConfigTtl
            )
        }
    }.onFailure { EyeCameraAnalytics.errorLog.reportError("Failed parsing device config", it) }


    @Throws(IOException::class)
    private fun readDefaultConfig(context: Context) =
        context.assets.open("eye_camera_default_config.json").use { it.readBytes() }.toString(Charsets.UTF_8)

    // cache config
    private fun saveConfig(context: Context, config: DeviceOverrideConfig, version: Int, ttl: Long) =
        runCatching { getConfigCache(context).store(config, version, ttl) }.onFailure {
            EyeCameraAnalytics.errorLog.reportError("Couldn't save device config", it)
        }

    /**
     * Downloaded JSON passes the same version check, so an older server copy cannot replace a
     * newer stored one.
     */
    private class ConfigDownloadTask(private val context: Context) : Runnable {
        override fun run() {
            runCatching {
                DEFAULT_CONFIG_URL.readText()
            }
                .onSuccess { parseAndStore(context, it) }
                .onFailure { EyeCameraAnalytics.errorLog.reportError("fail download server config", it) }

        }
    }
}
