package unnamed

import com.yandex.messaging.internal.entities.ChatId
import com.yandex.messaging.internal.entities.ChatNamespaces

/**
 * Which chats have threads: the user's threads experiment (messengerTheThreads; its team twin,
 * messengerTheThreadsTeam, is for the chats of an organisation, which this build's [ChatInfo] does
 * not tell), and, for a thread to hang on a chat's message, a group chat: not a private chat, not a
 * channel, not a thread itself.
 */
class ThreadChatConfig(private val experimentConfig: ChatStorage) {

    fun isThreadsEnabled(chatInfo: ChatInfo): Boolean = experimentConfig.isEnabled(MessengerFeatureFlags.messengerTheThreads)

    fun isEnabledFor(chatInfo: ChatInfo): Boolean = isThreadsEnabled(chatInfo)

    fun isThreadChatAllowed(chatInfo: ChatInfo): Boolean =
        isThreadsEnabled(chatInfo)
                && !chatInfo.isPrivate
                && !ChatNamespaces.INSTANCE.isChannelChat(chatInfo.chatId)
                && !ChatId.isThread(chatInfo.chatId)
}
