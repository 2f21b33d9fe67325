/*
 * Emits whether the thread list can be shown, which is true only when a thread count above zero is
 * emitted.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class CanShowThreadListUseCase(
    private val threadConfig: ThreadConfig,
    dispatchers: Dispatchers,
    private val getThreadCountUseCase: ThreadCountUseCase,
) : UseCase<Unit, Boolean>(dispatchers.io()) {

    override fun run(params: Unit): Flow<Boolean> {
        // A disabled config returns a single false without querying the thread count.
        if (!threadConfig.isEnabled) {
            return flowOf(false)
        }

        return dv4.p(
            getThreadCountUseCase.toFlow()
                .map { it.toInt() > 0 }
        )
    }
}
