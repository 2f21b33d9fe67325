/*
 * Produces a flow of thread-list cursors. With organizations enabled, it follows the current org
 * ID; otherwise it uses the unscoped list. Each list flow first emits a cursor read inside a
 * storage transaction. It then emits a fresh cursor after every cache change notification.
 */
package unnamed

import com.yandex.messaging.internal.entities.PersonalUserData
import com.yandex.messaging.internal.storage.CacheStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class GetThreadListUseCase(
    private val getCurrentOrgIdUseCase: GetCurrentOrgIdUseCase,
    private val cacheStorage: CacheStorage,
    private val cacheObserver: CacheObserver,
    private val dispatchers: Dispatchers2,
    private val experimentConfig: ExperimentConfig
) : UseCase<Unit, MessageCursor>(dispatchers.useCaseDispatcher()) {

    override fun run(params: Unit): Flow<MessageCursor> {
        return if (experimentConfig.isOrganizationsEnabled()) {
            // flatMapLatest cancels the previous org's list flow when the ID changes.
            getCurrentOrgIdUseCase.observe().flatMapLatest { threadListFlow(it) }
        } else {
            threadListFlow()
        }
    }

    /**
     * null selects all threads, PERSONAL_ORGANIZATION_ID selects personal threads, and any other
     * ID selects that organization's threads.
     */
    fun Long?.loadThread(): MessageCursor {
        return when (this) {
            null -> cacheStorage.threadsCursor()
            PersonalUserData.Organization.PERSONAL_ORGANIZATION_ID -> cacheStorage.personalThreadsCursor()
            else -> cacheStorage.organizationThreadsCursor(this)
        }
    }

    // Emits the current list, then reloads it whenever the cache reports a change.
    fun threadListFlow(orgId: Long? = null): Flow<MessageCursor> =
        dv4.w(flow {
            // The initial value is replaced inside the transaction below.
            var changed = ChangeToken.haveChanged()
            emit(
                withContext(dispatchers.storageDispatcher()) {
                    cacheStorage.runInTransaction {
                        // The token is captured in the same transaction as the read, so it matches
                        // the emitted cursor.
                        changed = cacheStorage.changeToken()
                        orgId.loadThread()
                    }
                }
            )
            // flowOn affects only this inner flow; the first read already switched dispatchers
            // through withContext.
            emitAll(flow {
                // Re-reads once if the token reports a change, so an update between the first read
                // and observer subscription still produces a cursor.
                if (changed.isChanged()) {
                    emit(orgId.loadThread())
                }
                emitAll(cacheObserver.threadListChangedFlow().map { orgId.loadThread() })
            }.flowOn(dispatchers.observerDispatcher()))
        })

}
