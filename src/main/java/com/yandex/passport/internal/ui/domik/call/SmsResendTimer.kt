/*
 * Counts down, on the main thread, the seconds left before another SMS can be requested. The
 * deadline is firstCreationTime plus a fixed 30-second timeout, so firstCreationTime must come
 * from the SystemClock.elapsedRealtime clock it is compared with. The constructor runs the first
 * tick at once. Each tick passes a title and a still-waiting flag to titleConsumer, then
 * reschedules itself one second later while time remains. cancel stops the ticking, and
 * fireIfExpired calls onButtonClicked only after the countdown has reached zero.
 */
package com.yandex.passport.internal.ui.domik.call

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.yandex.passport.R
import java.util.concurrent.TimeUnit
import kotlin.math.max

internal class SmsResendTimer(
    private val context: Context,
    private val titleConsumer: (String, Boolean) -> Unit,
    private val firstCreationTime: Long,
    private val onButtonClicked: () -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())

    private val tickRunnable = object : Runnable {
        override fun run() {
            val remainingSeconds = computeRemainingSeconds()
            val hasRemainingSeconds = remainingSeconds > 0
            titleConsumer(formatTitle(remainingSeconds), hasRemainingSeconds)

            if (hasRemainingSeconds) {
                // Rescheduling stops at zero, so the last call to titleConsumer carries the plain
                // title and false.
                handler.postDelayed(this, 1000)
            }
        }
    }

    private fun formatTitle(remainingSeconds: Int): String {
        return if (remainingSeconds > 0) {
            context.getString(R.string.passport_reg_use_sms_template, remainingSeconds.toString())
        } else {
            context.getString(R.string.passport_reg_use_sms)
        }
    }

    private fun computeRemainingSeconds(): Int {
        val timeToSendSms = firstCreationTime + RESEND_TIMEOUT_MILLIS
        val realtime = SystemClock.elapsedRealtime()
        // Integer division truncates. With 2,500 ms left this yields 2, and with under a second
        // left it already yields 0. max clamps a passed deadline to 0.
        return max(0, ((timeToSendSms - realtime) / 1000).toInt())
    }

    fun cancel() {
        handler.removeCallbacks(tickRunnable)
    }

    fun fireIfExpired() {
        if (computeRemainingSeconds() <= 0)
            onButtonClicked()
    }

    init {
        // This runs after the property initializers above, so handler and tickRunnable already
        // exist when the first tick posts itself.
        tickRunnable.run()
    }

    private companion object {
        @Deprecated("Fixed resend timeout.")
        val RESEND_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(30)
    }
}
