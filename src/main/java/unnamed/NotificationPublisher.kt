package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import com.yandex.messaging.internal.entities.Message
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import com.yandex.messaging.NotificationActionService
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.entities.ChatNamespaces
import com.yandex.messaging.internal.storage.StorageDatabase
import kotlinx.coroutines.runBlocking

/**
 * Shows the messages of others the user has not seen as their chat's notification, again when sync stores
 * new ones and when the user's seen marker moves: each row is mapped by NotificationMapper (text, sender
 * title; rows it drops show nothing), and the chat's notification lists them, its look given by the chat's kind (PrivateChatNotificationAppearance,
 * GroupChatNotificationAppearance, ChannelNotificationAppearance: ticker, messaging style with the
 * authors' avatars, the chat's conversation shortcut; ThreadNotificationAppearance for a thread;
 * MeetingStartNotificationAppearance when the
 * latest tells of a meeting's start), its tap opening the chat
 * (OpenChatSummaryIntentFactory: the chat's open action, from a notification); its buttons reply to
 * the chat and mark it read (NotificationActionService).
 */
class NotificationPublisher(
    private val context: Context,
    private val database: StorageDatabase,
    private val moshi: Moshi,
    private val experimentConfig: ExperimentConfig,
    /** The chat of a chat's timeline, whose notification its seen marker updates, and the user's guid. */
    private val chat: PersistentChat? = null,
    private val ownGuid: String? = null,
) {
    /** The images the messenger has already (no file calls: no wait on the network). */
    private val images = ImageManager(context)
    private val decorator = NotificationDecorator()
    private val messagingStyleBuilder = MessagingStyleBuilder(context)
    private val shortcutsController = ShortcutsController(context)
    private val conversations = ConversationsFeatureAvailability()
    private val avatarCreator = AvatarCreator()
    private val chatsRepository = ChatsRepository(database)

    /** The last state a chat's timeline told: that the storage changed (empty) or a push. */
    var lastState: XivaState? = null
        private set

    /** A chat's timeline changed in the storage; the notifications stay as sync posted them. */
    fun publish(state: XivaState) {
        lastState = state
    }

    /**
     * The user's seen marker of a chat moved: its notification, while showing, shows what is left unseen, or goes
     * (one the user swiped away stays away: only a new message posts it again).
     */
    fun publishSeenMarker(state: XivaState) {
        lastState = state
        chat?.takeIf { isShowing(it) }?.let { show(it, ownGuid, false) }
    }

    /** The chat's notification (its tag and id) is among those the app has showing. */
    private fun isShowing(chat: PersistentChat): Boolean =
        context.getSystemService(NotificationManager::class.java)!!.activeNotifications.any { it.tag == chat.chatId && it.id == NOTIFICATION_ID }

    /** A message sync stored that the storage did not hold before, with its chat. */
    class Stored(val chat: PersistentChat, val message: Message)

    fun publish(stored: List<Stored>, ownGuid: String?) {
        // A message of the user's own (written on another device) ends what the chat's notification shows.
        stored.map { it.chat }.distinctBy { it.chatId }.forEach { show(it, ownGuid, true) }
    }

    /**
     * The chat's notification lists the messages of others stored after the user's seen marker and after the
     * user's own latest message (read from the storage: a new one adds to those shown); none left, it goes.
     */
    private fun show(chat: PersistentChat, ownGuid: String?, alert: Boolean) {
        val mapper = NotificationMapper.Factory(context, Credentials(ownGuid), database, ModerationHelper(), MediaTextResolver(context),
            CommonTextResolver(), { UnsupportedReporter { android.util.Log.i(TAG, "a message this version can't show") } }, chat,
            experimentConfig, images).create(true, true)
        val seen = database.accountStorage.getUnreadMarkTimestamp(chat.chatInternalId) ?: 0L
        val shown = database.userStorage.queryMessagesByChat(moshi, chat.chatId, seen + 1).use { cursor ->
            // Newest first: up to the user's own latest message, then mapped oldest first.
            var unseen = 0
            while (cursor.moveToPosition(unseen) && cursor.author != ownGuid) unseen++
            (unseen - 1 downTo 0).mapNotNull { cursor.moveToPosition(it); mapper.map(cursor) }
        }
        if (shown.isEmpty()) {
            NotificationManagerCompat.from(context).cancel(chat.chatId, NOTIFICATION_ID)
        } else {
            // Read up to the latest of them, by its timestamp on the server (its timeline row).
            notify(chat, shown, shown.maxOf { it.rowId }, alert)
        }
    }

    private fun notify(chat: PersistentChat, messages: List<ChannelMessage>, readUpTo: Long, alert: Boolean) {
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= 26) {
            val system = context.getSystemService(NotificationManager::class.java)!!
            if (system.getNotificationChannel(CHANNEL) == null) {
                system.createNotificationChannel(NotificationChannel(CHANNEL,
                    context.getString(com.yandex.messaging.R.string.messaging_core_notification_channel), NotificationManager.IMPORTANCE_HIGH))
            }
        }
        val last = messages.last()
        val open = Bundle().apply {
            putString("ACTION_STRING", "com.yandex.messenger.Chat.OPEN")
            putString("Chat.CHAT_ID", chat.chatId)
            putBoolean("Chat.FROM_NOTIFICATION", true)
        }
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(last.authorName?.trim()?.removeSuffix(":"))
            .setContentText(last.text)
            .setWhen(last.timestamp)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setOnlyAlertOnce(!alert)
            .setContentIntent(OpenChatSummaryIntentFactory(context).createPendingIntent(open))
            .addAction(replyAction(chat))
            .addAction(markReadAction(chat, readUpTo))
        // The avatars it draws come from the images the messenger has (no wait on the network).
        runBlocking { appearanceOf(chat, messages).applyAppearance(builder) }
        manager.notify(chat.chatId, NOTIFICATION_ID, builder.build())
    }

    private fun appearanceOf(chat: PersistentChat, messages: List<ChannelMessage>): NotificationAppearance {
        val nameReader = NameReader(context, chat, database, chatsRepository)
        val avatarLoader = NotificationAvatarLoader(context, nameReader, chat, database, images, avatarCreator)
        val intents = ConversationNetwork(context, chat.chatId)
        val last = messages.last()
        return when {
            last.isMeetingStart -> MeetingStartNotificationAppearance(context, decorator, nameReader, avatarLoader, last)
            // A thread hangs on a message of its parent chat.
            chat.parentInternalId != null -> ThreadNotificationAppearance(context, decorator, nameReader, avatarLoader, messagingStyleBuilder,
                messages, intents, conversations, shortcutsController, chat)
            chat.isPrivate -> PrivateChatNotificationAppearance(context, decorator, nameReader, avatarLoader, shortcutsController, intents,
                conversations, messagingStyleBuilder, chat, messages)
            ChatNamespaces.INSTANCE.isChannelChat(chat.chatId) -> ChannelNotificationAppearance(context, decorator, nameReader, avatarLoader,
                messagingStyleBuilder, messages)
            else -> GroupChatNotificationAppearance(context, decorator, nameReader, avatarLoader, shortcutsController, conversations, intents,
                messagingStyleBuilder, chat, messages)
        }
    }

    /** Reply from the notification: the text typed in goes to the chat (NotificationActionService). */
    private fun replyAction(chat: PersistentChat): NotificationCompat.Action {
        val intent = actionIntent(NotificationIntentHandler.ACTION_REPLY, chat)
        // The reply's text is filled into the intent when it is sent: it must stay mutable.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
        val pending = PendingIntent.getService(context, chat.chatId.hashCode(), intent, flags)
        val input = RemoteInput.Builder(NotificationIntentHandler.KEY_REPLY_TEXT)
            .setLabel(context.getString(com.yandex.messaging.R.string.messaging_core_notification_reply))
            .build()
        return NotificationCompat.Action.Builder(android.R.drawable.ic_menu_send,
            context.getString(com.yandex.messaging.R.string.messaging_core_notification_reply), pending)
            .addRemoteInput(input)
            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
            .build()
    }

    /** Mark the chat read up to the notification's latest message (NotificationActionService). */
    private fun markReadAction(chat: PersistentChat, timestamp: Long): NotificationCompat.Action {
        val intent = actionIntent(NotificationIntentHandler.ACTION_MARK_READ, chat)
            .putExtra(NotificationIntentHandler.EXTRA_TIMESTAMP, timestamp)
        val pending = PendingIntentFactory.servicePendingIntent(context, chat.chatId.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT)
        return NotificationCompat.Action.Builder(android.R.drawable.ic_menu_view,
            context.getString(com.yandex.messaging.R.string.messaging_core_notification_mark_read), pending)
            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
            .build()
    }

    private fun actionIntent(action: String, chat: PersistentChat): Intent =
        Intent(action)
            .setClass(context, NotificationActionService::class.java)
            .putExtra(NotificationIntentHandler.EXTRA_CHAT_ID, chat.chatId)

    companion object {
        const val CHANNEL = "messenger_messages"
        const val NOTIFICATION_ID = 1
        private const val TAG = "NotificationPublisher"
    }
}
