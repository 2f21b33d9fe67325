package unnamed

import com.yandex.messaging.internal.entities.MessageData

/**
 * Whether a chat's timeline shows a message that moderation may hide: the user's own messages are
 * always shown; another's is hidden while moderation hides it, unless the user chose to see it.
 */
class MessageModerationHelper {
    fun shouldShow(data: MessageData, isOwn: Boolean): Boolean {
        if (isOwn || !data.hiddenByModeration) {
            return true
        }
        return data.moderationUserChoice == true
    }
}
