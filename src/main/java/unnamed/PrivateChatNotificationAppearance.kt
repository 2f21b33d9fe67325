/*
 * Sets up a notification for a one-to-one chat. It sets the ticker from the decorated chat name
 * and builds a MessagingStyle from the given channel messages. When conversations are available
 * and the chat is with neither a bot nor a support bot, it also publishes a long-lived
 * conversation shortcut and attaches it to the notification. One icon, made from the own circle
 * avatar, is shared by every message author, the shortcut and the shortcut's person.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

internal class PrivateChatNotificationAppearance(
    private val context: Context,
    private val notificationDecorator: NotificationDecorator,
    private val nameReader: NameReader,
    private val avatarLoader: NotificationAvatarLoader,
    private val shortcutsController: ShortcutsController,
    private val intentsFactory: ConversationNetwork,
    private val conversationsFeatureAvailability: ConversationsFeatureAvailability,
    private val messagingStyleBuilder: MessagingStyleBuilder,
    private val chat: PersistentChat,
    private val messages: List<ChannelMessage>
) : NotificationAppearance {

    override suspend fun applyAppearance(builder: NotificationCompat.Builder) {
        val chatName = notificationDecorator.decorate(nameReader.getDisplayName())
        val tickerText = context.getString(StringIds.notificationTicker, chatName)
        builder.setTicker(tickerText)

        val icon = IconCompat.createWithBitmap(avatarLoader.loadOwnCircleAvatar())
        // also, not apply: the style has a member apply (of the notification's builder).
        val messagingStyle = createMessagingStyle(messages, icon).also {
            // A null title with group mode off makes the style render as a one-to-one conversation
            // rather than a group.
            it.setConversationTitle(null)
            it.setGroupConversation(false)
        }
        builder.setStyle(messagingStyle)
        // Without this condition the notification carries only the ticker and the style, with no
        // shortcut.
        if (shouldShowShortcut()) {
            val id = chat.chatId
            // The person's key is the addressee id and its name is the same decorated chat name
            // used for the ticker and the label.
            val messagingPerson = Person.Builder()
                .setKey(chat.addresseeId)
                .setName(chatName)
                .setIcon(icon)
                .build()

            // The shortcut id is the chat id, and the same ShortcutInfoCompat object is both
            // published and attached to the builder.
            val shortcut = ShortcutInfoCompat.Builder(context, id).apply {
                setLongLived(true)
                setShortLabel(chatName)
                setPerson(messagingPerson)
                setIcon(icon)
                setIntent(intentsFactory.createIntent())
                setCategories(ShortcutsController.defaultCategories())
            }.build()

            // The shortcut is published before it is attached, so the notification refers to a
            // shortcut that has already been handed to the controller.
            shortcutsController.publish(shortcut)
            builder.setShortcutInfo(shortcut)
        }
    }

    private fun createMessagingStyle(messages: List<ChannelMessage>, defaultIcon: IconCompat): NotificationCompat.MessagingStyle {
        val user = MessagingStyleBuilder.createUser(messagingStyleBuilder)
        return NotificationCompat.MessagingStyle(user).also { style ->
            for (message in messages) {
                // Authors without a name get a person with no name, because decorate runs only on
                // non-null names.
                val messagingPerson = Person.Builder()
                    .setName(message.authorName?.let {notificationDecorator.decorate(it)})
                    .setIcon(defaultIcon)
                    .build()

                val messagingStyleMessage = NotificationCompat.MessagingStyle.Message(
                    message.text,
                    message.timestamp,
                    messagingPerson
                )
                // Data is attached only on Android P and later, and only for messages that carry
                // an avatarRef.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val avatarRef = message.avatarRef
                    if (avatarRef != null) {
                        messagingStyleMessage.setData(avatarRef.mimeType, avatarRef.uri)
                    }
                }

                style.addMessage(messagingStyleMessage)
            }
        }
    }

    private fun shouldShowShortcut(): Boolean {
        return conversationsFeatureAvailability.isAvailable() && !chat.isChatWithBot && !chat.isChatWithSupportBot
    }
}
