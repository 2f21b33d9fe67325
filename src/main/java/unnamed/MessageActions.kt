package unnamed

import com.yandex.messaging.internal.MessageRef

/**
 * What the timeline does for its rows: a tapped message (its menu), a quoted message opened in
 * its chat, the timeline scrolled to a message of its own chat (by its timestamp).
 */
interface MessageActions {
    fun onMessageClick(key: MessageRef?)

    fun openMessage(chatId: String, messageId: String, authorGuid: String, timestamp: Long)

    fun scrollToMessage(timestamp: Long)
}
