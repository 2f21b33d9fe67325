/*
 * Maps the observed connection status to true only for Ready and to false for any other status,
 * then drops repeats, so two non-Ready statuses in a row yield one false.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class IsClientConnectedUseCase(
    dispatchers: Dispatchers2,
    private val getConnectionStatusUseCase: GetConnectionStatusUseCase
) : UseCase<Unit, Boolean>(dispatchers.io()) {

    override fun execute(params: Unit): Flow<Boolean> {
        val connectionStatus = getConnectionStatusUseCase.observe()
        val isConnected = connectionStatus.map { status -> status == ConnectionStatus.Ready }
        return isConnected.distinctUntilChanged()
    }
}
