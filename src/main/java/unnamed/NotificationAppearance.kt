package unnamed

import androidx.core.app.NotificationCompat

/**
 * How a chat's notification looks for the chat's kind (a private chat, a group, a channel): it sets
 * the ticker, the messaging style with the messages and their authors, the icons and the chat's
 * conversation shortcut on the notification's builder before it is posted.
 */
interface NotificationAppearance {
    suspend fun applyAppearance(builder: NotificationCompat.Builder)
}
