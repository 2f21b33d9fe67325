package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers of the messenger's work. */
class CoroutineDispatchers(
    val main: CoroutineDispatcher = Dispatchers.Main,
    private val background: CoroutineDispatcher = Dispatchers.Default,
) {
    /** The dispatcher of background work. */
    fun dispatcher(): CoroutineDispatcher = background
}
