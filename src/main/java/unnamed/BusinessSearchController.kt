/*
 * Runs a backend search for users, groups and departments matching a query, turns the returned
 * entities into SearchItem objects and caches them for later lookup. requestUsersGroupsDepartments
 * sends the request and sorts each entity by type through the map helpers. It stores group and
 * department items in itemsCache on the database dispatcher and writes user profiles to
 * cacheStorage in a single transaction. resolveItem later reads group and department items back
 * from itemsCache. The ranking is built from experiment flags and goes with every search.
 */
package unnamed

import com.yandex.messaging.internal.entities.Ranking
import com.yandex.messaging.internal.entities.SearchData.CommonSearchData
import com.yandex.messaging.internal.entities.SearchData.CommonSearchEntity
import com.yandex.messaging.internal.entities.SearchParams
import com.yandex.messaging.internal.entities.message.ReducedUserInfo
import com.yandex.messaging.internal.search.SearchItem
import com.yandex.messaging.internal.search.SearchItemFactory
import com.yandex.messaging.internal.storage.CacheStorage
import kotlinx.coroutines.withContext

class BusinessSearchController(
    private val api: MessengerApi,
    private val dispatchers: AppDispatchers,
    experimentConfig: ExperimentConfig,
    private val itemsCache: ItemsCache,
    private val cacheStorage: CacheStorage
) {

    /**
     * Computed once at construction and reused by every search request from this instance.
     */
    private val ranking =
        Ranking.create(ExperimentFlag.messengerSearchRanking.key, experimentConfig.flagValues())

    /**
     * A department needs departmentId, organizationId, name and version; if any is missing, the
     * entity is reported through Diagnostics.fail and null is returned, so the caller drops it.
     */
    private fun CommonSearchData.mapDepartment(): SearchItem? {
        val guid = departmentId
        val orgId = organizationId
        val name = name
        val version = version
        // A missing member count becomes 0 rather than dropping the item.
        val members = membersCount?.toInt() ?: 0
        return if (guid != null && orgId != null && name != null && version != null) {
            return SearchItemFactory.createDepartmentItem(guid, name, orgId, version, members)
        } else {
            Diagnostics.fail("incorrect department entity from backend")
            null
        }
    }

    /**
     * Same rules as mapDepartment, except that the identifier comes from groupId.
     */
    private fun CommonSearchData.mapGroup(): SearchItem? {
        val guid = groupId
        val orgId = organizationId
        val name = name
        val version = version
        val members = membersCount?.toInt() ?: 0
        return if (guid != null && orgId != null && name != null && version != null) {
            return SearchItemFactory.createGroupItem(guid, name, orgId, version, members)
        } else {
            Diagnostics.fail("incorrect group entity from backend")
            null
        }
    }

    /**
     * Only guid is required for a user; a user without one is dropped silently, with no
     * Diagnostics.fail as groups and departments get.
     */
    private fun CommonSearchData.mapUser(): SearchItem? {
        val guid = guid
        return if (guid != null) {
            SearchItemFactory.createUserItem(guid)
        } else {
            null
        }
    }

    /**
     * guid and version are required; displayName, avatarId and phoneId are copied as they are,
     * even when null.
     */
    private fun CommonSearchData.writeUserEntity(transaction: CacheTransaction) {
        val guid = guid
        val displayName = displayName
        val avatarId = avatarId
        val phoneId = phoneId
        val version = version

        if (guid == null || version == null) {
            Diagnostics.fail("incorrect user entity from backend")
            return
        }

        val userInfo = ReducedUserInfo().apply {
            this.userId = guid
            this.displayName = displayName
            this.avatarId = avatarId
            this.phoneId = phoneId
            this.version = version
        }

        transaction.updateReducedUser(userInfo)
    }

    /**
     * Returns an empty list on a backend error or when the response has no usersGroupsDepartments
     * section, instead of throwing.
     */
    suspend fun requestUsersGroupsDepartments(filter: SearchFilter): List<SearchItem> =
        withContext(dispatchers.computation()) {
            val searchParams = SearchParams.usersGroupsDepartments(filter.query, ranking)
            val response = api.getSearch(coroutineContext, searchParams)
            if (response.error != null) {
                return@withContext emptyList()
            }
            val searchResult = response.data?.usersGroupsDepartments
                ?: return@withContext emptyList()

            val users = arrayListOf<SearchItem>()
            val groups = arrayListOf<SearchItem>()
            val departments = arrayListOf<SearchItem>()

            // Items with null data are skipped, and the backend order is kept within each type.
            searchResult.items?.forEach { item ->
                val data: CommonSearchData = item.data ?: return@forEach
                when (item.entity) {
                    CommonSearchEntity.USER -> {
                        data.mapUser()?.let(users::add)
                    }
                    CommonSearchEntity.GROUP -> {
                        data.mapGroup()?.let(groups::add)
                    }
                    CommonSearchEntity.DEPARTMENT -> {
                        data.mapDepartment()?.let(departments::add)
                    }
                    else -> {
                        // Entity types other than user, group and department are reported and left
                        // out of the result.
                        Diagnostics.fail("Undefined entity ${item.entity}")
                    }
                }
            }

            // Groups and departments are stored before the result is returned, so resolveItem can
            // find any group or department this call hands back.
            withContext(dispatchers.database()) {
                itemsCache.store(departments)
                itemsCache.store(groups)
            }

            // Profiles are written from the raw USER items, not the mapped list, because
            // SearchItem for a user holds only the guid; refreshAll runs inside the transaction
            // before use closes it.
            searchResult.items?.filter { it.entity == CommonSearchEntity.USER }?.let { users ->
                if (users.isNotEmpty()) {
                    cacheStorage.beginWrite().use { transaction ->
                        users.forEach { user -> user.data.writeUserEntity(transaction) }
                        transaction.refreshAll()
                    }
                }
            }

            // The result is grouped by type, not by backend order: backend order user A, group G,
            // department D gives [D, G, A].
            departments + groups + users
        }

    /**
     * Only groups and departments can be resolved, since only those are stored in itemsCache; any
     * other type is reported and gives null.
     */
    suspend fun resolveItem(id: Long, subId: Long, type: String): SearchItem? {
        return withContext(dispatchers.database()) {
            when (type) {
                CommonSearchEntity.GROUP, CommonSearchEntity.DEPARTMENT -> itemsCache.resolve(id, subId, type)
                else -> {
                    Diagnostics.fail("try to resolve incorrect global search item type $type")
                    null
                }
            }
        }
    }
}
