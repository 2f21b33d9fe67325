/*
 * Bridges listener callbacks into a flow producer: the initial load and every later update go
 * through trySend to the same ProducerScope, which does not suspend, and its result is not
 * checked.
 */
package unnamed

import com.yandex.messaging.internal.entities.BackendConfig
import kotlinx.coroutines.channels.ProducerScope

internal class BackendConfigCallback(private val collector: ProducerScope<BackendConfig>) : BackendConfigListener {
    override fun onConfigLoaded(config: BackendConfig) { collector.trySend(config) }
    override fun onConfigUpdated(config: BackendConfig) { collector.trySend(config) }
}
