/*
 * Resolves one AppComponentsFactory lazily and caches it. It tries a stored provider first, then
 * the application context if it implements AppComponentsProvider, and finally converts the context
 * itself.
 */
package unnamed

import android.content.Context

object ConfigProvider {

    private var provider: AppComponentsProvider? = null
    private var factory: AppComponentsFactory? = null

    @JvmStatic
    fun get(context: Context): AppComponentsFactory = factory ?: resolveFactory(context)

    @Synchronized
    fun resolveFactory(context: Context): AppComponentsFactory {
        // get() reads the cache without the lock, so this is checked again under it.
        factory?.let { return it }
        val resolved = provider?.getFactory()
            ?: (context.applicationContext as? AppComponentsProvider)?.getFactory()
            ?: context.asAppComponentsFactory()
        // The provider is cleared once a factory is cached.
        provider = null
        factory = resolved
        return resolved
    }
}
