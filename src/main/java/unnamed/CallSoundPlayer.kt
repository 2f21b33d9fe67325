package unnamed

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

/**
 * The ringing tone of an incoming call played in the call's own stream, for devices where the
 * notification's ringtone does not play it (the user's notifications are off): the system's
 * ring-back tone, until stopped.
 */
class CallSoundPlayer(private val context: Context, private val notificationUserSettings: NotificationUserSettings) {
    private var toneGenerator: ToneGenerator? = null

    fun start() {
        if (toneGenerator != null || !notificationUserSettings.areAppNotificationsDisabled()) {
            return
        }
        val generator = try {
            ToneGenerator(AudioManager.STREAM_RING, ToneGenerator.MAX_VOLUME)
        } catch (e: RuntimeException) {
            DebugLog.warn("CallSoundPlayer", "no tone generator: $e")
            return
        }
        generator.startTone(ToneGenerator.TONE_SUP_RINGTONE)
        toneGenerator = generator
    }

    fun stop() {
        toneGenerator?.let {
            it.stopTone()
            it.release()
        }
        toneGenerator = null
    }
}
