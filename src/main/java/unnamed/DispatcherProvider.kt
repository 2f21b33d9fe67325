package unnamed

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher the chats' flows run on. Their upstream touches the user's and the chats'
 * components, which live on the logic looper (ChatScopeBridge checks the looper in its flows), so
 * [io] is the logic looper's dispatcher.
 */
class DispatcherProvider(private val appDispatchers: AppDispatchers) {
    fun io(): CoroutineDispatcher = appDispatchers.logic

    /** Fails unless the logic looper's thread is running. */
    fun assertInitialized() {
        Assertions.assertTrue(appDispatchers.logicLooper.thread.isAlive)
    }
}
