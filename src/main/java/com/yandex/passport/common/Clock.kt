/*
 * Gives wall-clock time in three forms, monotonic uptime, and an overridable sleep.
 */
package com.yandex.passport.common

import android.os.SystemClock
import app.log.LogLevel
import logging.Logger
import timing.Timestamp

public open class Clock {

    public fun currentTimestamp(): Timestamp = Timestamp(millis = currentTimeMillis())

    @Suppress("MagicNumber")
    public fun currentUnixSeconds(): Int =
            (System.currentTimeMillis() / 1000).toInt()

    public fun currentTimeMillis(): Long = System.currentTimeMillis()

    public fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    public open fun sleep(millis: Long) {
        try {
            Thread.sleep(millis)
        } catch (e: InterruptedException) {
            if (Logger.isEnabled()) {
                Logger.log(LogLevel.DEBUG, null, "call: timeout", e)
            }
        }
    }
}
