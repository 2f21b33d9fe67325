package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat

/**
 * The user's notification settings as calls need them. An incoming call rings on its own channel:
 * it cannot ring while the app's notifications are off, nor while the user has turned that channel
 * off. Do Not Disturb may hide a call's full-screen notification; the channel's sound is the
 * ringtone.
 */
class NotificationUserSettings(private val context: Context) {

    fun areAppNotificationsDisabled(): Boolean = !NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun isCallChannelDisabled(): Boolean {
        val channel = callChannel() ?: return false
        return channel.importance == NotificationManager.IMPORTANCE_NONE
    }

    /** True while Do Not Disturb holds back the full-screen notifications an incoming call shows. */
    fun isVisualEffectsSuppressedInDnd(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false
        }
        val manager = context.getSystemService(NotificationManager::class.java) ?: return false
        if (manager.currentInterruptionFilter <= NotificationManager.INTERRUPTION_FILTER_ALL) {
            return false
        }
        val policy = manager.notificationPolicy ?: return false
        return policy.suppressedVisualEffects and NotificationManager.Policy.SUPPRESSED_EFFECT_FULL_SCREEN_INTENT != 0
    }

    /** The channel incoming calls ring on, made the first time it is asked for. */
    fun getCallChannelId(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && callChannel() == null) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                context.getString(com.yandex.messaging.R.string.calls_notification_channel_incoming),
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE), getRingtoneAudioAttributes())
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
        return CHANNEL_ID
    }

    /** The channel's sound, or the phone's ringtone where the channel has none. */
    fun getRingtoneUri(): Uri =
        callChannel()?.sound ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

    fun getRingtoneAudioAttributes(): AudioAttributes =
        AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

    private fun callChannel(): NotificationChannel? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null
        }
        val manager = context.getSystemService(NotificationManager::class.java) ?: return null
        return manager.getNotificationChannel(CHANNEL_ID)
    }

    companion object {
        const val CHANNEL_ID = "messenger_incoming_calls"
    }
}
