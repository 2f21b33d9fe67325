package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import com.squareup.moshi.Moshi
import com.yandex.messaging.internal.storage.StorageDatabase
import java.io.File

/**
 * Shows the messages of others that sync stored as their chat's notification: each stored row is
 * mapped by NotificationMapper (text, sender title; rows it drops show nothing), and the chat's
 * notification lists them, its tap opening the chat (OpenChatSummaryIntentFactory: the chat's open
 * action, from a notification).
 */
class MessageNotifications(
    private val context: Context,
    private val database: StorageDatabase,
    private val moshi: Moshi,
    private val experimentConfig: ExperimentConfig,
) {
    private val images = object : ImageManager {
        override fun cachedFile(fileId: String): File? = File(context.cacheDir, "messenger_images/$fileId").takeIf { it.isFile }
    }

    fun publish(stored: List<MessagesSyncWriter.Stored>, ownGuid: String?) {
        for (messages in stored.filter { it.message.authorGuid != ownGuid }.groupBy { it.chat.chatId }.values) {
            val chat = messages[0].chat
            val mapper = NotificationMapper.Factory(context, Credentials(ownGuid), database, ModerationHelper(), MediaTextResolver(context),
                CommonTextResolver(), { UnsupportedReporter { android.util.Log.i(TAG, "a message this version can't show") } }, chat,
                experimentConfig, images).create(true, true)
            val shown = messages.mapNotNull { one ->
                database.userStorage.queryMessage(moshi, chat.chatInternalId, one.message.timestamp).use { cursor ->
                    if (cursor.moveToFirst()) mapper.map(cursor) else null
                }
            }
            if (shown.isNotEmpty()) {
                notify(chat, shown)
            }
        }
    }

    private fun notify(chat: PersistentChat, messages: List<ChannelMessage>) {
        val manager = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= 26) {
            val system = context.getSystemService(NotificationManager::class.java)!!
            if (system.getNotificationChannel(CHANNEL) == null) {
                system.createNotificationChannel(NotificationChannel(CHANNEL,
                    context.getString(com.yandex.messaging.R.string.messaging_core_notification_channel), NotificationManager.IMPORTANCE_HIGH))
            }
        }
        val style = NotificationCompat.MessagingStyle(Person.Builder().setName(" ").build())
        for (message in messages) {
            style.addMessage(message.text, message.timestamp, Person.Builder().setName(message.authorName).setKey(message.authorId).build())
        }
        val last = messages.last()
        val open = Bundle().apply {
            putString("ACTION_STRING", "com.yandex.messenger.Chat.OPEN")
            putString("Chat.CHAT_ID", chat.chatId)
            putBoolean("Chat.FROM_NOTIFICATION", true)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(last.authorName?.trim()?.removeSuffix(":"))
            .setContentText(last.text)
            .setStyle(style)
            .setWhen(last.timestamp)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setAutoCancel(true)
            .setContentIntent(OpenChatSummaryIntentFactory(context).createPendingIntent(open))
            .build()
        manager.notify(chat.chatId, NOTIFICATION_ID, notification)
    }

    companion object {
        const val CHANNEL = "messenger_messages"
        const val NOTIFICATION_ID = 1
        private const val TAG = "MessageNotifications"
    }
}
