/*
 * Each public play method goes through pulse or pattern, which cancel whatever vibration is
 * running before starting the new one, so a later effect always replaces an earlier one. On API 26
 * and up they use VibrationEffect, and on older devices the deprecated vibrate overloads. Without
 * a Vibrator service or vibrator hardware, every call does nothing.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * The call's vibrations: a short pulse while dialing, connecting and once connected, a repeating
 * pattern while the other side's phone rings; stopped on demand and on release.
 */
class CallHaptics(context: Context) {
    private val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    fun playDialing() = pulse(DIALING_MS)

    /**
     * The timings are 0 ms delay, 40 ms on and 2000 ms off. Repeat index 0 loops the pattern from
     * its start until stopPlaying or another play call cancels it.
     */
    fun playRinging() = pattern(longArrayOf(0L, RINGING_MS, RINGING_PAUSE_MS))

    fun playConnecting() = pulse(CONNECTING_MS)

    fun playConnected() = pulse(CONNECTED_MS)

    fun stopPlaying() {
        vibrator?.cancel()
    }

    fun release() {
        stopPlaying()
    }

    @Suppress("DEPRECATION")
    private fun pulse(durationMs: Long) {
        val vibrator = vibrator?.takeIf { it.hasVibrator() } ?: return
        // This cancel stops a looping ringing pattern, which would otherwise keep running beneath
        // the pulse.
        vibrator.cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(durationMs, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            vibrator.vibrate(durationMs)
        }
    }

    @Suppress("DEPRECATION")
    private fun pattern(timings: LongArray) {
        val vibrator = vibrator?.takeIf { it.hasVibrator() } ?: return
        vibrator.cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(timings, 0))
        } else {
            vibrator.vibrate(timings, 0)
        }
    }

    private companion object {
        const val DIALING_MS = 30L
        const val CONNECTING_MS = 30L
        const val CONNECTED_MS = 60L
        const val RINGING_MS = 40L
        const val RINGING_PAUSE_MS = 2000L
    }
}
