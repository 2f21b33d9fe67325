/*
 * Fills a notification builder for a meeting-start message, using the chat title or display name,
 * the avatar and the message text.
 */
package unnamed

import android.content.Context
import androidx.core.app.NotificationCompat

class MeetingStartNotificationAppearance(
    private val context: Context,
    private val notificationDecorator: NotificationDecorator,
    private val nameReader: NameReader,
    private val avatarLoader: NotificationAvatarLoader,
    private val message: ChannelMessage,
) : NotificationAppearance {
    override suspend fun applyAppearance(builder: NotificationCompat.Builder) {
        val title = nameReader.getTitle()
        // Without a title, the decorated display name goes into the ticker, while the content
        // title is still set to the null title.
        val nameForTicker = notificationDecorator.decorate(title ?: nameReader.getDisplayName())
        val string = context.getString(StringIds.meetingStartTicker, nameForTicker)
        builder.setTicker(string)
        builder.setLargeIcon(avatarLoader.loadAvatar(nameReader.getAvatarUri()))
        builder.setContentTitle(title)
        builder.setContentText(message.getText())
        // Clears any style already set on the builder.
        builder.setStyle(null)
    }
}
