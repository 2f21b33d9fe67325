package unnamed

import com.yandex.messaging.internal.entities.ChatMutingsBucket

/** Keeps the chats' mutings as the server's bucket names them. */
class MutingsController {
    fun updateMutings(bucket: ChatMutingsBucket, facade: ChatStorageFacade) {
        facade.updateMutings(bucket)
    }
}
