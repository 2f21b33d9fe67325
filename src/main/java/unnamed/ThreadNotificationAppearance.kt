/*
 * Fills a notification builder for a chat thread with a ticker, icons, a title and a group
 * messaging style with one entry per message. When the conversations feature is available, it also
 * builds a long-lived shortcut, publishes it and attaches it. Avatars come from suspend loads: one
 * batch for all message authors, plus a fallback per message.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

class ThreadNotificationAppearance(
    private val context: Context,
    private val notificationDecorator: NotificationDecorator,
    private val nameReader: NameReader,
    private val avatarLoader: NotificationAvatarLoader,
    private val messagingStyleBuilder: MessagingStyleBuilder,
    private val messages: List<ChannelMessage>,
    private val intentsFactory: ConversationNetwork,
    private val conversationsFeatureAvailability: ConversationsFeatureAvailability,
    private val shortcutsController: ShortcutsController,
    private val chat: PersistentChat,
) : NotificationAppearance {

    override suspend fun applyAppearance(builder: NotificationCompat.Builder) {
        val threadName = nameReader.getDisplayName()
        // The ticker uses the decorated name, while the title and conversation title use the plain
        // name.
        val tickerSuffix = notificationDecorator.decorateName(threadName)
        val ticker = context.getString(StringRes.notification_ticker, tickerSuffix)
        builder.setTicker(ticker)
        // This one bitmap serves both as the large icon and as the shortcut icon.
        val icon = avatarLoader.loadOwnCircleAvatar()
        builder.setLargeIcon(icon)
        builder.setSmallIcon(Flags.threadNotification)
        builder.setContentTitle(threadName)
        val style = buildMessagingStyle(messages)
        style.setConversationTitle(threadName)
        // Marked as a group conversation whatever the number of participants.
        style.setGroupConversation(true)
        builder.setStyle(style)
        if (conversationsFeatureAvailability.isAvailable()) {
            // The shortcut id is the chat id, so every notification for one chat uses the same id.
            val info = ShortcutInfoCompat.Builder(context, chat.chatId)
                .setLongLived(true)
                .setShortLabel(threadName)
                .setIcon(IconCompat.createWithBitmap(icon))
                .setIntent(intentsFactory.createIntent())
                .setCategories(ShortcutsController.defaultCategories())
                .build()
            shortcutsController.publish(info)
            // The shortcut is published before it is attached to the notification.
            builder.setShortcutInfo(info)
        }
    }

    private suspend fun buildMessagingStyle(messages: List<ChannelMessage>): NotificationCompat.MessagingStyle {
        // Authors are not deduplicated; all of them are loaded in one batch before the loop.
        val userIds = messages.map { it.authorId }
        val avatars = avatarLoader.loadUsersAvatars(userIds)
        val style = NotificationCompat.MessagingStyle(messagingStyleBuilder.createUser())
        for (message in messages) {
            // Falls back to a per-message load when the batch has no entry for the author.
            val bitmap = avatars[message.authorId] ?: avatarLoader.loadMessageAvatar(message)
            val person = Person.Builder()
                .setName(message.authorName?.let(notificationDecorator::decorateName))
                .setIcon(IconCompat.createWithBitmap(bitmap))
                .build()
            val entry = NotificationCompat.MessagingStyle.Message(message.text, message.timestamp, person)
            // Attaches the referenced content by MIME type and URI, only on Android P or later and
            // only when the message has an avatarRef.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val ref = message.avatarRef
                if (ref != null) {
                    entry.setData(ref.mimeType, ref.uri)
                }
            }
            // Entries are added in the order of the messages list.
            style.addMessage(entry)
        }
        return style
    }
}
