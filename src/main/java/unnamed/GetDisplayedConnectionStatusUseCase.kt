/*
 * Turns each connection status emitted by GetConnectionStatusUseCase.observe into a
 * DisplayedConnectionStatus built with the context; the Unit params are ignored.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetDisplayedConnectionStatusUseCase(
    private val context: Context,
    private val getConnectionStatusUseCase: GetConnectionStatusUseCase,
): UseCase4<Unit, DisplayedConnectionStatus> {

    override fun execute(params: Unit): Flow<DisplayedConnectionStatus> {
        val connectionStatus = getConnectionStatusUseCase.observe()

        // The mapping is lazy and runs again for each status the collector receives.
        return connectionStatus.map {
            DisplayedConnectionStatus(
                context = context,
                status = it,
            )
        }
    }
}
