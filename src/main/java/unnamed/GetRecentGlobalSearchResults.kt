/*
 * Streams recent global search items for the current organization, with the user's own entry shown
 * as the self chat. Each organization value starts a storage observation, and flatMapLatest
 * cancels the previous one when the value changes.
 */
package unnamed

import com.yandex.messaging.internal.entities.ChatId
import com.yandex.messaging.internal.search.GlobalSearchRecentItems
import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetRecentGlobalSearchResults(
    private val storage: RecentsStorage,
    private val getPersonalGuidUseCase: GetPersonalGuidUseCase,
    private val getCurrentOrgUseCase: GetSdkPreferenceLongUseCase,
    private val dispatchers: CoroutineDispatchers
) : FlowUseCase<Unit, GlobalSearchRecentItems> {

    override fun execute(params: Unit): Flow<GlobalSearchRecentItems> {
        // Each flowOn covers the operators above it, so storage observation runs on the storage
        // dispatcher while the guid lookup and mapping run on the mapping dispatcher.
        return getCurrentOrgUseCase.observe()
            .flatMapLatest { currentOrg ->
                storage.observeRecentItems(currentOrg)
                    .flowOn(dispatchers.storageDispatcher())
                    .map { recentItems ->
                        val myGuid = getPersonalGuidUseCase.await()
                        recentItems.replaceMatchingItems(myGuid)
                    }
                    .flowOn(dispatchers.mappingDispatcher())
            }
    }

    private fun GlobalSearchRecentItems.replaceMatchingItems(query: String?): GlobalSearchRecentItems {
        // User items whose id equals the personal guid become self chat items, and distinct then
        // removes duplicates, so two matching entries collapse into one.
        return map { item ->
            if (item.matchesQuery(query)) {
                createQueryItem(query)
            } else {
                item
            }
        }
            .let { it.distinct() }
            .let { GlobalSearchRecentItems.from(it) }
    }


    private fun createQueryItem(query: String?): SearchItem.ChatItem {
        return SearchItem.ChatItem(ChatId.getSelfChatId(query!!))
    }

    private fun SearchItem.matchesQuery(query: String?): Boolean {
        val currentGuid = (this as? SearchItem.UserItem)?.id
        return currentGuid == query
    }

}
