package unnamed

import com.yandex.messaging.internal.storage.CacheStorage

/**
 * Loads the history of the user's threads over the sync's socket, as [HistoryLoader2] loads the
 * chats' history; its requests look back from the latest message time the cache holds.
 */
class ThreadsHistoryLoader(
    cacheStorage: CacheStorage,
    socketConnection: BrickProvider<Dispatcher>,
    performanceStatAccumulator: BrickProvider<PerformanceStatAccumulator>
) : HistoryLoader2(cacheStorage, socketConnection, performanceStatAccumulator) {
    override val statName = "time2threads_history"
}
