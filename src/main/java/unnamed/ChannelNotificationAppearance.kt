/*
 * Fills a notification builder with a ticker and a messaging style built from a fixed list of
 * channel messages. applyAppearance decorates the display name for the ticker, then builds the
 * style. The style's user comes from MessagingStyleBuilder.createUser, and each message becomes a
 * MessagingStyle.Message with its decorated author name and timestamp. An image reference is
 * attached only where the platform version allows it.
 */
package unnamed

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

class ChannelNotificationAppearance(
    private val context: Context,
    private val notificationDecorator: NotificationDecorator,
    private val nameReader: NameReader,
    private val avatarLoader: NotificationAvatarLoader,
    private val messagingStyleBuilder: MessagingStyleBuilder,
    private val messages: List<ChannelMessage>
) : NotificationAppearance {
    override suspend fun applyAppearance(builder: NotificationCompat.Builder) {
        // The display name goes through the decorator before it fills the ticker string's
        // placeholder.
        val name = notificationDecorator.decorate(nameReader.getDisplayName())

        builder.setTicker(context.getString(StringIds.notification_ticker, name))

        // also, not apply: the style has a member apply (of the notification's builder).
        buildMessagingStyle(messages).also {
            // A null title and a false group flag present the style as a one-to-one conversation
            // rather than a named group.
            it.setConversationTitle(null)
            it.setGroupConversation(false)
        }.let { style ->
            builder.setStyle(style)
        }
    }

    private suspend fun buildMessagingStyle(messages: List<ChannelMessage>): NotificationCompat.MessagingStyle {
        // Loaded once per build and reused as the icon of every message author.
        val selfAvatar = avatarLoader.loadOwnCircleAvatar()
        val selfIcon = IconCompat.createWithBitmap(selfAvatar)

        val style = NotificationCompat.MessagingStyle(MessagingStyleBuilder.createUser(messagingStyleBuilder))

        messages.forEach { message ->
            val author = Person.Builder()
                .setName(message.authorName?.let { notificationDecorator.decorate(it) })
                .setIcon(selfIcon)
                .build()

            val messageStyle = NotificationCompat.MessagingStyle.Message(
                message.text,
                message.timestamp,
                author
            )

            // Image data is attached only on Android P and above. On older versions any avatarRef
            // is ignored and only the text is added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                message.avatarRef?.let { image ->
                    messageStyle.setData(image.mimeType, image.uri)
                }
            }
            style.addMessage(messageStyle)
        }

        return style
    }
}
