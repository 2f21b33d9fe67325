package unnamed

import com.yandex.messaging.internal.entities.UserData
import com.yandex.messaging.internal.storage.CacheStorage

/** Asks the server for users the storage lacks and stores them; [cancel] stops the asks in flight. */
class MissedUsersResolver(private val api: MessengerApi, private val cacheStorage: CacheStorage) {
    private val calls = ArrayList<Cancellable>()

    fun resolve(userIds: List<String>) {
        for (userId in userIds.distinct()) {
            var call: Cancellable? = null
            call = api.getUserData({ user: UserData ->
                calls.remove(call)
                cacheStorage.beginWrite().use { facade ->
                    facade.updateUserWithFlags(user, 0)
                    facade.refreshAll()
                }
            }, userId)
            call?.let { calls.add(it) }
        }
    }

    fun cancel() {
        calls.forEach { it.cancel() }
        calls.clear()
    }
}
