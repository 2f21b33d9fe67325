/*
 * Publishes the owner's own chat info as a flow that combines a one-time read from cache storage
 * with a fresh read after each personal-info change event from the event hub. run merges both
 * sources on the io dispatcher, drops nulls and consecutive equal values. subscribe hands each
 * resulting value to the callback through observe.
 */
package unnamed

import com.yandex.messaging.internal.storage.CacheStorage
import com.yandex.messaging.internal.storage.ChatInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

class GetPersonalInfoUseCase(
    private val cacheStorage: CacheStorage,
    private val cacheObserver: ChatEventHub,
    private val dispatchers: Dispatchers2,
) : UseCase<Unit, ChatInfo>(dispatchers.io) {

    // Null while the owner's own chat is not stored.
    private val currentPersonalInfo: ChatInfo?
        get() = cacheStorage.getOwnerInfo()

    // Emits the stored info, then emits it again if the tracker reports a change (null otherwise).
    fun initialFlow(): Flow<ChatInfo?> = flow {
        var tracker = ChangeState.haveChanged()
        // The change tracker is captured in the same transaction as the first read, so the later
        // hasChanged check refers to the state that read saw.
        val loaded = withContext(dispatchers.io) {
            cacheStorage.runInTransaction {
                tracker = cacheStorage.changeState()
                currentPersonalInfo
            }
        }
        emit(loaded)

        // A second read happens only if the tracker reports a change; otherwise null is emitted,
        // which run filters out.
        val fallback = withContext(dispatchers.background()) {
            if (tracker.hasChanged()) currentPersonalInfo else null
        }
        emit(fallback)
    }

    fun subscriptionFlow(): Flow<ChatInfo> {
        val source = cacheObserver.personalInfoChangesFlow()
        return object : Flow<ChatInfo> {
            override suspend fun collect(collector: FlowCollector<ChatInfo>) {
                // Each hub event triggers a fresh read, and events that arrive while no owner info
                // is stored emit nothing.
                source.collect { currentPersonalInfo?.let { collector.emit(it) } }
            }
        }.flowOn(dispatchers.background())
    }

    /**
     * distinctUntilChanged stops repeats: if the initial read gives A and a later event also reads
     * A, only one A reaches collectors.
     */
    override fun run(params: Unit): Flow<ChatInfo> =
        merge(initialFlow(), subscriptionFlow()).filterNotNull().distinctUntilChanged()

    fun subscribe(callback: InfoCallback<ChatInfo>): Subscription = observe(Unit) { callback.onInfo(it) }
}
