package unnamed

import com.yandex.messaging.internal.entities.HiddenPrivateChatsBucket

/** Keeps the private chats the user hid as the server's bucket names them. */
class HiddenPrivateChatsBucketManager {
    fun update(facade: ChatStorageFacade, bucket: HiddenPrivateChatsBucket) {
        facade.updateHiddenChats(bucket)
    }
}
