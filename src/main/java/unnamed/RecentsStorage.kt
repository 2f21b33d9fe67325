package unnamed

import com.yandex.messaging.internal.search.GlobalSearchRecentItems
import com.yandex.messaging.internal.search.SearchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * The recent global-search results of each organization, each kept by its own
 * [GlobalSearchRecentsStore]. The stores write on the main thread.
 */
class RecentsStorage internal constructor(private val storeFactory: GlobalSearchRecentsStore.Factory) {
    private val stores = HashMap<Long, GlobalSearchRecentsStore>()

    private fun store(organizationId: Long): GlobalSearchRecentsStore = synchronized(stores) {
        stores.getOrPut(organizationId) { storeFactory.create(organizationId) }
    }

    suspend fun add(organizationId: Long, item: SearchItem) {
        withContext(Dispatchers.Main) { store(organizationId).add(item) }
    }

    fun observeRecentItems(organizationId: Long): Flow<GlobalSearchRecentItems> = store(organizationId).recentsFlow
}
