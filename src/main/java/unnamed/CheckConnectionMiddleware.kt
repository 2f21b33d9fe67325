/*
 * Maps each CheckAction to a ResultAction holding a TimeoutMiddleware, whose connection-state flow
 * emits true once CHECK_TIMEOUT has elapsed; filterIsInstance drops all other actions.
 */
package unnamed

import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class CheckConnectionMiddleware : Middleware<ConnectionAction> {
    override fun transform(actions: Flow<ConnectionAction>): Flow<ConnectionAction> = actions
        .filterIsInstance<CheckAction>()
        .map(this::handleCheck)

    private fun handleCheck(checkAction: CheckAction): ConnectionAction {
        // replay = 1 lets tryEmit succeed without a collector and lets a collector that subscribes
        // after the timeout still receive true.
        val stateFlow = MutableSharedFlow<Boolean>(replay = 1)
        val timer = Timer()
        // Emits true once the check timeout has elapsed.
        val timeoutTask = object : TimerTask() {
            override fun run() {
                stateFlow.tryEmit(true)
                // Cancelling the timer after the single emission ends its background thread.
                timer.cancel()
            }
        }

        timer.schedule(timeoutTask, CHECK_TIMEOUT)
        val provider = object : ConnectionStateProvider {
            override fun timeoutFlow(): Flow<Boolean> = stateFlow
        }

        val timeoutMiddleware = TimeoutMiddleware(checkAction.isHideCloseButton, provider)
        return ResultAction(timeoutMiddleware)
    }

    companion object {

        /**
         * Milliseconds: 30 * 1000 = 30,000 ms.
         */
        private const val CHECK_TIMEOUT = 30 * 1000L
    }
}
