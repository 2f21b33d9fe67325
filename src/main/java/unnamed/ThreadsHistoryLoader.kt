package unnamed

import com.yandex.messaging.internal.entities.transport.HistoryRequest
import com.yandex.messaging.internal.entities.transport.HistoryResponse
import com.yandex.messaging.internal.storage.CacheStorage

/**
 * Loads the history of the user's threads over the sync's socket. The tree has no request of its
 * own for threads (the socket's history request names none), so it sends the history request of
 * all the chats, and keeps of the answer the threads: the chats that come with their parent
 * message. The request asks the whole list, with no time window and no version filter, as
 * BootstrapSyncer.updateThreads takes a stored thread missing from the answer as gone.
 */
class ThreadsHistoryLoader(
    cacheStorage: CacheStorage,
    socketConnection: BrickProvider<Dispatcher>,
    performanceStatAccumulator: BrickProvider<PerformanceStatAccumulator>
) : HistoryLoader2(cacheStorage, socketConnection, performanceStatAccumulator) {
    override val statName = "time2threads_history"

    override fun createHistoryRequest(): HistoryRequest = HistoryRequest().apply { limit = 1L }

    override suspend fun loadHistory(): HistoryResponse = super.loadHistory().also { response ->
        response.chats = response.chats?.filter { it.threadParentMessage != null }?.toTypedArray()
    }
}
