package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * The notification channel an incoming call rings on. A call cannot ring while the app's
 * notifications are off, nor while the user has turned this channel off.
 */
class RingingCallsNotificationChannel(private val context: Context) {

    fun areNotificationsDisabled(): Boolean = !NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun areIncomingNotificationsDisabled(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false
        }
        val manager = context.getSystemService(NotificationManager::class.java) ?: return false
        val channel: NotificationChannel = manager.getNotificationChannel(CHANNEL_ID) ?: return false
        return channel.importance == NotificationManager.IMPORTANCE_NONE
    }

    companion object {
        const val CHANNEL_ID = "messenger_incoming_calls"
    }
}
