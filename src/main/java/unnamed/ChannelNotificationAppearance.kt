package unnamed

import android.content.Context
import android.os.Build
import androidx.core.graphics.drawable.IconCompat

class ChannelNotificationAppearance(
    private val context: Context,
    private val notificationDecorator: NotificationDecorator,
    private val nameReader: NameReader,
    private val avatarLoader: NotificationAvatarLoader,
    private val messagingStyleBuilder: MessagingStyleBuilder,
    private val messages: List<ChannelMessage>
) : NotificationAppearance {
    /**
     * The ticker text is set before the messaging style, and both use the same decorated display
     * name.
     */
    override suspend fun applyAppearance(builder: kn8.e) {
        val name = notificationDecorator.decorate(nameReader.getDisplayName())

        builder.T(context.getString(StringIds.notification_ticker, name))

        buildMessagingStyle(messages).apply {
            H(null)
            I(false)
        }.let { style ->
            builder.R(style)
        }
    }

    private suspend fun buildMessagingStyle(messages: List<ChannelMessage>): kn8.i {
        // The own avatar is loaded once and shared by every message, so each author gets the same
        // icon whatever its name.
        val selfAvatar = avatarLoader.loadOwnCircleAvatar()
        val selfIcon = IconCompat.createWithBitmap(selfAvatar)

        val style = kn8.i(MessagingStyleBuilder.createUser(messagingStyleBuilder))

        messages.forEach { message ->
            val author = nc9.c()
                .f(message.authorName()?.let { notificationDecorator.decorate(it) })
                .c(selfIcon)
                .a()

            val messageStyle = kn8.i.e(
                message.text(),
                message.timestamp(),
                author
            )

            // Images are attached only on Android P (API 28) and later. On older versions the
            // message keeps just its text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                message.image()?.let { image ->
                    messageStyle.j(image.a(), image.b())
                }
            }
            style.x(messageStyle)
        }

        return style
    }
}
