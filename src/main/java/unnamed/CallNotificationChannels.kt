package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * The channel of an ongoing call's notification: quiet (the call plays its own sounds), made the
 * first time it is asked for. Incoming calls ring on NotificationUserSettings' channel.
 */
class CallNotificationChannels(private val context: Context) {

    fun getChannelId(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NotificationManager::class.java)
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    context.getString(com.yandex.messaging.R.string.calls_notification_channel_ongoing),
                    NotificationManager.IMPORTANCE_LOW
                )
                channel.setSound(null, null)
                manager.createNotificationChannel(channel)
            }
        }
        return CHANNEL_ID
    }

    companion object {
        const val CHANNEL_ID = "messenger_calls"
    }
}
