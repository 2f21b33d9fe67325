/*
 * Configures a group-chat notification on a NotificationCompat.Builder using the chat and messages
 * given at construction. applyAppearance sets the ticker text and own large icon first, then
 * attaches a MessagingStyle built by buildMessagingStyle. When the conversations feature is
 * available, it also publishes a long-lived shortcut keyed by the chat id and links it to the
 * notification. The conversation title computed for the style is reused as the shortcut label, so
 * a null title affects both the group flag and the label fallback.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

/**
 * Notification appearance for group chats.
 */
class GroupChatNotificationAppearance(
    private val context: Context,
    private val notificationDecorator: NotificationDecorator,
    private val nameReader: NameReader,
    private val avatarLoader: NotificationAvatarLoader,
    private val shortcutsController: ShortcutsController,
    private val conversationsFeatureAvailability: ConversationsFeatureAvailability,
    private val intentsFactory: ConversationNetwork,
    private val messagingStyleBuilder: MessagingStyleBuilder,
    private val chat: PersistentChat,
    private val messages: List<ChannelMessage>,
) : NotificationAppearance {

    /**
     * Read once at construction from the app's own applicationInfo, not from the device.
     */
    private val targetSdkVersion = context.applicationInfo.targetSdkVersion
    private val isShortcutCompatible: Boolean
        get() {
            // True on devices below R, or when the app targets R or higher; e.g. a device on R
            // with the app targeting 29 gives false, so the style is not marked as a group
            // conversation.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
                targetSdkVersion >= Build.VERSION_CODES.R
        }

    override suspend fun applyAppearance(builder: NotificationCompat.Builder) {

        // Prepare ticker
        // Falls back to the display name when the chat has no title
        val chatNameFromServer: String? = nameReader.getTitle()
        val preparedChatName: String = chatNameFromServer ?: nameReader.getDisplayName()
        // The decorated name is used only for the ticker; the conversation title below decorates
        // the raw server title separately.
        val name = notificationDecorator.decorateName(preparedChatName)
        builder.setTicker(context.getString(StringIds.groupTicker, name))

        // Load own chat icon
        builder.setLargeIcon(avatarLoader.tryLoadOwnCircleAvatar())

        // MessagingStyle
        val messagingStyle = buildMessagingStyle(messages)
        // Receives the nullable server title, so a chat without a title can yield a null
        // conversation title.
        val conversationTitle = notificationDecorator.decorateChatTitle(chat.chatId, chatNameFromServer)
        messagingStyle.setConversationTitle(conversationTitle)
        // Both conditions are needed: compatible shortcut handling and a non-null title.
        val groupConversation = isShortcutCompatible && conversationTitle != null
        messagingStyle.setGroupConversation(groupConversation)
        builder.setStyle(messagingStyle)

        // Conversations
        if (conversationsFeatureAvailability.isAvailable) {
            val shortcutIntent: Intent = intentsFactory.conversationIntent()
            // Using the chat id as the shortcut id means every notification for the same chat
            // targets the same shortcut.
            val shortcut = ShortcutInfoCompat.Builder(context, chat.chatId)
                .setLongLived(true)
                .setShortLabel(conversationTitle ?: nameReader.getDisplayName())
                .setIntent(shortcutIntent)
                .setCategories(ShortcutsController.conversationCategories)
                .build()
            // Published before being attached to the builder, so the notification refers to a
            // shortcut already handed to the controller.
            shortcutsController.publish(shortcut)
            builder.setShortcutInfo(shortcut)
        }
    }

    private suspend fun buildMessagingStyle(messages: List<ChannelMessage>): NotificationCompat.MessagingStyle {
        // An author with several messages appears several times here; the returned map is looked
        // up by author id.
        val userIds: List<String> = messages.map { message -> message.authorId }
        val avatars: Map<String, Bitmap?> = avatarLoader.loadUsersAvatars(userIds)

        // The style's own user, distinct from the senders of the individual messages.
        val user = MessagingStyleBuilder.userOf(messagingStyleBuilder)
        val messagingStyle = NotificationCompat.MessagingStyle(user)
        for (message in messages) {
            // Authors missing from the batch result, or mapped to null, fall back to a per-message
            // avatar, which must be a non-null Bitmap.
            val messageAvatar: Bitmap = avatars[message.authorId] ?: avatarLoader.loadMessageAvatar(message)
            val icon = IconCompat.createWithBitmap(messageAvatar)
            val nameSender: String? = message.authorName
            // A message without an author name yields a Person without a name.
            val nameSenderDecorated: String? = nameSender?.let { notificationDecorator.decorateName(it) }
            val person = Person.Builder()
                .setName(nameSenderDecorated)
                .setIcon(icon)
                .build()
            val messagingStyleMessage = NotificationCompat.MessagingStyle.Message(
                message.text,
                message.timestamp,
                person
            )

            // Inline pictures
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Pictures are attached only on API 28 and up; messages without an avatarRef stay
                // text-only.
                val picture: AvatarRef? = message.avatarRef
                if (picture != null) {
                    messagingStyleMessage.setData(picture.mimeType, picture.uri)
                }
            }
            // Messages are added in the order of the input list.
            messagingStyle.addMessage(messagingStyleMessage)
        }
        return messagingStyle
    }
}
