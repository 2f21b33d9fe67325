/*
 * Room migration from version 46 to 47 that changes no tables. Instead it deletes the notification
 * channels of chats that have a parent chat. It reads those chat ids, parses a chat id out of each
 * channel id, and deletes each channel whose parsed id is in that set.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration46To47(private val context: Context) : Migration(46, 47) {
    override fun migrate(database: SupportSQLiteDatabase) {// Remove old notification channels.
        // Notification channels exist only from Android O, so older devices finish this migration
        // doing nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Ids of chats that have a parent chat.
        val chatsIds = database.query("SELECT chat_internal_id FROM chats WHERE parent_internal_id IS NOT NULL")?.use {
            val chatIds = HashSet<Long>(it.count)
            it.moveToFirst()
            while (!it.isAfterLast) {
                chatIds += it.getLong(0)
                it.moveToNext()
            }
            chatIds
        } ?: return
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        // We map chatId -> notificationChannel.
        val channelsByChatId =
            notificationManager.notificationChannels?.associateBy { channel ->
                channel.id.takeIf { it.startsWith("messenger-chat-v2_") }?.let { id ->
                    id.substring(startIndex = 18/*"messenger-chat-v2_".length*/, endIndex = id.indexOf('_', startIndex = 18)).toLongOrNull()
                }
            }
                ?.filterKeys { it != null }
                ?: return
        for (chatId in chatsIds intersect channelsByChatId.keys) {
            val channel = channelsByChatId[chatId] ?: continue
            notificationManager.deleteNotificationChannel(channel.id)
        }
    }
}
