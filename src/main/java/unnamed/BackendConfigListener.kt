package unnamed

import com.yandex.messaging.internal.entities.BackendConfig

/** Hears of the backend config: the one there is when it subscribes, then each new one. */
interface BackendConfigListener {
    fun onConfigLoaded(config: BackendConfig)

    fun onConfigUpdated(config: BackendConfig)
}
