package unnamed

import com.yandex.messaging.internal.entities.BackendConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

public fun BackendConfigSource.observeBackendConfig(): Flow<BackendConfig> = backendConfigFlow()

/**
 * Each collector makes its own subscription, which is closed when collection ends or is cancelled.
 */
private fun BackendConfigSource.backendConfigFlow(): Flow<BackendConfig> = callbackFlow {
    val disposable = subscribe(BackendConfigCallback(this))
    val closer = BackendConfigCloser(disposable)
    awaitClose(closer)
}
