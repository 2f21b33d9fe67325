/*
 * Keeps the latest backend configuration in a state flow. The flow starts from the default config
 * and is updated by a collector launched in the given scope at construction. Readers either take
 * the current value or observe the flow, and observers receive the current value first. A separate
 * extension turns a callback subscription on BackendConfigSource into a Flow.
 */
package unnamed

import com.yandex.messaging.internal.entities.BackendConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class BackendConfigBridge(
    private val backendConfigController: BrickProvider<BackendConfigController>,
    profileCoroutineScope: CoroutineScope
) {

    /**
     * Holds the default until the first emission arrives, so getBackendConfig has a value even
     * before collection starts.
     */
    private val backendConfigState = MutableStateFlow(BackendConfig.createDefault())

    init {
        profileCoroutineScope.launch {
            backendConfigController.get().backendConfigFlow().collect(BackendConfigCollector())
        }
    }

    fun observeBackendConfig(): Flow<BackendConfig> =
        backendConfigState.asSharedFlow()

    fun getBackendConfig(): BackendConfig =
        backendConfigState.value

    private inner class BackendConfigCollector : FlowCollector<BackendConfig> {
        override suspend fun emit(value: BackendConfig) {
            backendConfigState.value = value
        }
    }
}

public fun BackendConfigSource.observeBackendConfig(): Flow<BackendConfig> = backendConfigFlow()

private fun BackendConfigSource.backendConfigFlow(): Flow<BackendConfig> = callbackFlow {
    val disposable = subscribe(BackendConfigCallback(this))
    val closer = BackendConfigCloser(disposable)
    // Suspends until the flow is cancelled or closed, then runs the closer built around the
    // subscription handle.
    awaitClose(closer)
}
