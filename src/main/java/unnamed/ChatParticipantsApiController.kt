/*
 * Fetches participants of the persisted chat from the messenger API, either as a paged listing or
 * a text search, and turns the response into business items. Both fetch methods fill in the chat
 * id themselves, pass the caller's coroutine context to the API, and hand any non-null result to
 * mapToBusinessItems. A null result gives an empty list. Mapping also writes every returned user
 * into the cache storage, so users are returned only as id references.
 */
package unnamed

import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.entities.ChatParticipantsData
import com.yandex.messaging.internal.entities.ChatParticipantsParams
import com.yandex.messaging.internal.entities.ChatParticipantsReducedParams
import com.yandex.messaging.internal.entities.ChatParticipantsSearchParams
import com.yandex.messaging.internal.storage.CacheStorage
import kotlin.coroutines.coroutineContext

class ChatParticipantsApiController(
    private val apiCalls: MessengerApi,
    private val persistentChat: PersistentChat,
    private val cacheStorage: CacheStorage
) {
    suspend fun getParticipants(params: ChatParticipantsReducedParams): List<BusinessItem> {
        val chatParticipantsParams = ChatParticipantsParams(
            persistentChat.chatId,
            params.limit,
            params.roles,
            params.offset,
            params.filter
        )
        val chatsResult = apiCalls.getChatParticipants(coroutineContext, chatParticipantsParams)
        // A null value here means no participants data came back, which leads to the empty list
        // below.
        val data = chatsResult.value as ChatParticipantsData?
        if (data != null) {
            return mapToBusinessItems(data)
        }
        return emptyList()
    }

    /**
     * Output order is all departments, then all groups, then users; for example one of each gives
     * Department, Group, User. Null department or group lists are skipped.
     */
    fun mapToBusinessItems(data: ChatParticipantsData): List<BusinessItem> {
        val newBusinessItems = ArrayList<BusinessItem>()
        val departments = data.departments
        val groups = data.groups
        if (departments != null) {
            for (department in departments) {
                newBusinessItems.add(
                    BusinessItem.Department(
                        department.id,
                        department.name,
                        department.membersCount
                    )
                )
            }
        }
        if (groups != null) {
            for (group in groups) {
                newBusinessItems.add(
                    BusinessItem.Group(
                        group.id,
                        group.name,

                        group.membersCount
                    )
                )
            }
        }
        // Users are stored in the cache and referenced by id only
        cacheStorage.beginWrite().use { chatStorageFacade ->
            for (user in data.users) {
                chatStorageFacade.updateUser(user)
                // Each user is written to the cache before its id is added, so readers of the
                // returned list can look the user up there.
                newBusinessItems.add(BusinessItem.User(user.userId))
            }
            // refreshAll runs once after all users are written, still inside the write session
            // that use closes afterwards.
            chatStorageFacade.refreshAll()
        }
        return newBusinessItems
    }

    suspend fun searchParticipants(query: String): List<BusinessItem> {
        // The third argument is fixed at 100 for every search.
        val chatParticipantsSearchParams = ChatParticipantsSearchParams(persistentChat.chatId, query, 100)
        val chatsResult = apiCalls.searchParticipants(coroutineContext, chatParticipantsSearchParams)
        chatsResult.value?.let {
            return mapToBusinessItems(it)
        }
        return listOf()
    }
}
