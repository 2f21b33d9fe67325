package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers of the messenger's work. */
class CoroutineDispatchers(
    val main: CoroutineDispatcher = Dispatchers.Main,
    private val background: CoroutineDispatcher = Dispatchers.Default,
    private val storage: CoroutineDispatcher = Dispatchers.IO,
) {
    /** The dispatcher of reads and writes of the storage. */
    fun storageDispatcher(): CoroutineDispatcher = storage

    /** The dispatcher that maps what the storage gave. */
    fun mappingDispatcher(): CoroutineDispatcher = background

    /** The dispatcher of background work. */
    fun dispatcher(): CoroutineDispatcher = background

    /** The dispatcher callbacks to the screens run on. */
    fun callbackContext(): CoroutineDispatcher = main
}
