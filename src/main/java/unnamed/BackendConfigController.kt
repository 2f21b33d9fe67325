package unnamed

import com.yandex.messaging.internal.entities.BackendConfig

/**
 * Keeps the profile's backend config (the default one until the backend sends another) and tells
 * its listeners: each new listener gets the current config at once, and all of them each update.
 */
class BackendConfigController : BackendConfigSource {
    private val listeners = LinkedHashSet<BackendConfigListener>()

    @Volatile
    var config: BackendConfig = BackendConfig.createDefault()
        private set

    override fun subscribe(listener: BackendConfigListener): Disposable {
        synchronized(listeners) { listeners.add(listener) }
        listener.onConfigLoaded(config)
        return Disposable { synchronized(listeners) { listeners.remove(listener) } }
    }

    fun update(newConfig: BackendConfig) {
        config = newConfig
        val current = synchronized(listeners) { listeners.toList() }
        current.forEach { it.onConfigUpdated(newConfig) }
    }
}
