/*
 * Fetches the participants of a group or department through the authorized API, writes the
 * returned users into the cache, then maps them to BusinessItem.User entries by user id. execute
 * waits for the user component and runs on the IO dispatcher. createParams classifies the content
 * id before the request, and saveUsers writes every user in a single cache write.
 */
package unnamed

import com.yandex.messaging.internal.entities.BusinessItem
import com.yandex.messaging.internal.entities.GroupParticipantsParams
import com.yandex.messaging.internal.entities.UserData
import com.yandex.messaging.internal.storage.CacheStorage
import kotlinx.coroutines.withContext

class GroupParticipantsUseCase(
    private val userScopeBridge: ComponentScopeManager,
    private val cacheStorage: CacheStorage,
    private val dispatchers: Dispatchers2,
) : UseCase3<GroupParticipantsUseCase.Params, List<BusinessItem.User>?> {

    data class Params(val uuid: String, val limit: Int, val guidOffset: String?)

    override suspend fun execute(params: Params): List<BusinessItem.User>? = withContext(dispatchers.io) {
        val api = userScopeBridge.awaitUserComponent().authorizedApiCalls

        val participantsResult = api.getGroupParticipants(params.createParams())
        /**
         * A failed result skips caching and makes execute return null, while an empty user list
         * yields an empty list.
         */
        participantsResult.getOrNull()?.let { saveUsers(it.users) }

        participantsResult.getOrNull()?.users?.map { user -> BusinessItem.User(user.userId) }
    }

    suspend fun execute(uuid: String, limit: Int, guidOffset: String?): List<BusinessItem.User>? =
        execute(Params(uuid, limit, guidOffset))

    private fun Params.createParams(): GroupParticipantsParams {
        // The group id is tried first, so an id that both parsers accept is sent as a chat id; an
        // id neither accepts throws before any request is made.
        val chatId = BusinessItem.parseGroupId(uuid)
        if (chatId != null) {
            return GroupParticipantsParams(chatId, null, limit, guidOffset)
        }
        val departmentId = BusinessItem.parseDepartmentId(uuid)
        if (departmentId != null) {
            return GroupParticipantsParams(null, departmentId, limit, guidOffset)
        }
        throw IllegalArgumentException("ContentId $uuid must be id of group or department")
    }

    private fun saveUsers(users: List<UserData>) {
        cacheStorage.beginWrite().use { cursor ->
            users.forEach { cursor.updateUser(it) }
            // refreshAll runs only after all updates, and use closes the cursor even if an update
            // throws.
            cursor.refreshAll()
        }
    }

}
