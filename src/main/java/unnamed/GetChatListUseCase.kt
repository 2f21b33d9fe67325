/*
 * Produces a live list of chat entries from the cache storage, filtered by an optional
 * organization and a pinned-only flag. run decides whether to follow the current organization id,
 * chatListFlow emits a first snapshot and then re-queries on every chat list change from the cache
 * observer, and queryChatList picks the query.
 */
package unnamed

import com.yandex.messaging.internal.entities.PersonalUserData
import com.yandex.messaging.internal.storage.CacheStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class GetChatListUseCase(
    private val getCurrentOrgIdUseCase: GetCurrentOrgIdUseCase,
    private val cacheStorage: CacheStorage,
    private val cacheObserver: CacheObserver,
    private val dispatchers: Dispatchers2,
    private val experimentConfig: ExperimentConfig
) : BaseUseCase<GetChatListUseCase.Filters, List<ChatListEntry>>(dispatchers.storage()) {

    private fun chatListFlow(
        orgId: Long? = null,
        filters: Filters = Filters(false)
    ): Flow<List<ChatListEntry>> {
        return flow {
            var haveChatsInitially: ChangeState = ChangeState.haveChanged()
            // The change state is read in the same transaction as the first query, so it describes
            // exactly that snapshot.
            val chats = withContext(dispatchers.storage()) {
                cacheStorage.runInTransaction {
                    haveChatsInitially = cacheStorage.changeState()
                    queryChatList(orgId, filters)
                }
            }
            emit(chats)

            // Later queries run on the background dispatcher, and the outer conflate lets a slow
            // collector skip intermediate lists.
            emitAll(flow {
                // Query again if the state taken with the first snapshot reports a change
                if (haveChatsInitially.hasChanged()) {
                    emit(queryChatList(orgId, filters))
                }
                emitAll(
                    cacheObserver.chatListChangedFlow()
                        .map { queryChatList(orgId, filters) }
                )
            }.flowOn(dispatchers.background()))
        }.conflate()
    }

    private fun queryChatList(orgId: Long?, filters: Filters): List<ChatListEntry> {
        // A null orgId means no organization filter; run passes null whenever organizations are
        // disabled.
        return if (orgId == null) {
            cacheStorage.chatListQuery(filters.onlyPinned).list()
        } else if (orgId == PersonalUserData.Organization.PERSONAL_ORGANIZATION_ID) {
            cacheStorage.personalChatListQuery(filters.onlyPinned).list()
        } else {
            cacheStorage.organizationChatListQuery(orgId, filters.onlyPinned).list()
        }
    }

    override fun run(filters: Filters): Flow<List<ChatListEntry>> {
        return if (ChatChecks.isOrganizationsEnabled(experimentConfig)) {
            // flatMapLatest cancels the previous organization's flow as soon as a new id arrives.
            getCurrentOrgIdUseCase.observe()
                .flatMapLatest { orgId -> chatListFlow(orgId, filters) }
        } else {
            chatListFlow(filters = filters)
        }
    }

    data class Filters(
        val onlyPinned: Boolean = false
    )
}
