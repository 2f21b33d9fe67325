package unnamed

import android.content.Context
import android.content.Intent

/**
 * The intent of a chat's conversation shortcut: it opens the chat, as a tap on the chat's
 * notification does (through MessengerNotificationActivity).
 */
class ConversationNetwork(private val context: Context, private val chatId: String) {
    fun createIntent(): Intent =
        Intent("com.yandex.messenger.ChatSummary.OPEN")
            .setPackage(context.packageName)
            .putExtra("ACTION_STRING", "com.yandex.messenger.Chat.OPEN")
            .putExtra("Chat.CHAT_ID", chatId)
            .putExtra("ChatList.OPEN_SOURCE", "shortcut")

    fun conversationIntent(): Intent = createIntent()
}
