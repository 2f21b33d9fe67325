package unnamed

import android.content.Context
import android.os.Build
import androidx.core.graphics.drawable.IconCompat

/**
 * Shortcut and person details are added only when shouldShowShortcut() holds. The own circle
 * avatar is the icon for every message author and for the shortcut.
 */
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

    override suspend fun applyAppearance(builder: kn8.e) {
        val chatName = notificationDecorator.decorate(nameReader.getDisplayName())
        val tickerText = context.getString(StringIds.notificationTicker, chatName)
        builder.T(tickerText)

        // One icon is reused below as the default for each author, the shortcut person and the
        // shortcut itself.
        val icon = IconCompat.createWithBitmap(avatarLoader.loadOwnCircleAvatar())
        val messagingStyle = createMessagingStyle(messages, icon).apply {
            H(null)
            I(false)
        }
        builder.R(messagingStyle)
        // Publishing and attaching the shortcut are skipped together, so the builder never refers
        // to an unpublished shortcut id.
        if (shouldShowShortcut()) {
            val id = chat.chatId
            val messagingPerson = nc9.c()
                .e(chat.addresseeId)
                .f(chatName)
                .c(icon)
                .a()

            val shortcut = jib.b(context, id).apply {
                f(true)
                i(chatName)
                g(messagingPerson)
                c(icon)
                d(intentsFactory.createIntent())
                b(ShortcutsController.defaultCategories())
            }.a()

            shortcutsController.publish(shortcut)
            builder.M(shortcut)
        }
    }

    /**
     * Messages are added in list order. A null authorName stays null; a non-null one gets the same
     * decoration as the chat name.
     */
    private fun createMessagingStyle(messages: List<ChannelMessage>, defaultIcon: IconCompat): kn8.i {
        val user = MessagingStyleBuilder.createUser(messagingStyleBuilder)
        return kn8.i(user).apply {
            for (message in messages) {
                val messagingPerson = nc9.c()
                    .f(message.authorName?.let {notificationDecorator.decorate(it)})
                    .c(defaultIcon)
                    .a()

                val messagingStyleMessage = kn8.i.e(
                    message.text,
                    message.timestamp,
                    messagingPerson
                )
                // The avatar reference is attached only on Android P (API 28) and later. On older
                // versions, or when avatarRef is null, the message carries text, time and author
                // only.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val avatarRef = message.avatarRef
                    if (avatarRef != null) {
                        messagingStyleMessage.j(avatarRef.mimeType, avatarRef.uri)
                    }
                }

                x(messagingStyleMessage)
            }
        }
    }

    private fun shouldShowShortcut(): Boolean {
        // Chats with a bot or a support bot never get a shortcut, even when the feature is
        // available.
        return conversationsFeatureAvailability.isAvailable() && !chat.isChatWithBot && !chat.isChatWithSupportBot
    }
}
