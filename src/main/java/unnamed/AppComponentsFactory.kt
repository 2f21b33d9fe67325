/*
 * Defines a factory that exposes a component registry and creates trackers and loaders, plus a
 * mutable Builder that collects optional settings. Callers set the builder's fields and then call
 * build(), which reads them once and hands them to AppComponentsFactoryImpl. Any dependency left
 * unset gets a default wrapped in lazy, so it is created only when first read.
 */
package unnamed

import coil.disk.DiskCache
import android.content.Context
import okhttp3.OkHttpClient

interface AppComponentsFactory {

    val components: ComponentRegistry

    fun createTracker(): Tracker

    fun createLoader(request: DrawableStyle): Loader

    class Builder(context: Context) {
        /**
         * Keeps the application context rather than the passed one, so defaults built from it do
         * not hold a shorter-lived context.
         */
        internal val appContext = context.applicationContext
        internal var clock: ImageRequestOptions = ImageRequestUtils.getEmptyOptions()
        internal var loaderFactory: Lazy<Tracker>? = null
        internal var sdkFactory: Lazy<DiskCache>? = null
        internal var analyticsFactory: Lazy<ms0.a>? = null
        internal var networkConfig: Network.NetworkConfig? = null
        internal var components: ComponentRegistry? = null
        internal var experiments = CacheConfig()
        internal var featureFlags: LogSink? = null

        /**
         * Create a new [AppComponentsFactory] instance.
         */
        fun build(): AppComponentsFactory {
            // Each null field falls back to a default: a Tracker built from the app context, the
            // image cache, a plain OkHttpClient, NetworkConfig.DEFAULT and an empty registry;
            // featureFlags is passed through and may stay null.
            return AppComponentsFactoryImpl(
                appContext = appContext,
                clock = clock,
                loaderFactory = loaderFactory
                    ?: lazy { Tracker.Builder(appContext).build() },
                sdkFactory = sdkFactory
                    ?: lazy { ImageCacheProvider.getImageCache(appContext) },
                analyticsFactory = analyticsFactory
                    ?: lazy(DefaultHttpClientFactory),
                networkConfig = networkConfig ?: Network.NetworkConfig.DEFAULT,
                components = components ?: ComponentRegistry(),
                experiments = experiments,
                featureFlags = featureFlags
            )
        }

        /**
         * Function object passed straight to lazy, so the default client is made only on first
         * access.
         */
        private object DefaultHttpClientFactory : () -> OkHttpClient {
            override fun invoke(): OkHttpClient = OkHttpClient()
        }
    }
}
